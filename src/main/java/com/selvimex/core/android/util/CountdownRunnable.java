/*
 * Runs a given action after being run a set number of times; init must be called before the first
 * run.
 */
package com.selvimex.core.android.util;

public class CountdownRunnable implements Runnable {
  private Runnable action;
  protected int remaining;

  public void init(Runnable action, int totalTasks) {
    this.action = action;
    remaining = totalTasks;
  }

  @Override
  public void run() {
    remaining--;
    // Only the exact step to zero fires: after init(action, 3) the third run triggers it, and
    // later runs go negative and do nothing.
    if (remaining == 0) {
      action.run();
    }
  }

  public int getRemaining() {
    return remaining;
  }
}
