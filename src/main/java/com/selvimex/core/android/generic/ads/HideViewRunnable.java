/*
 * Runnable posted by AdVisibilityListener.onError that hides the listener's view when the view's
 * message queue runs it.
 */
package com.selvimex.core.android.generic.ads;

final class HideViewRunnable implements Runnable {
  private final AdVisibilityListener owner;

  private HideViewRunnable(AdVisibilityListener owner) {
    this.owner = owner;
  }
  public static Runnable create(AdVisibilityListener owner) {
    return new HideViewRunnable(owner);
  }
  @Override public void run() {
    owner.hide();
  }
}
