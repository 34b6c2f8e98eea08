/*
 * Runnable posted by AdVisibilityListener.onAdLoaded, only after an earlier error, that makes the
 * listener's view visible again.
 */
package com.selvimex.core.android.generic.ads;

final class ShowViewRunnable implements Runnable {
  private final AdVisibilityListener owner;

  private ShowViewRunnable(AdVisibilityListener owner) {
    this.owner = owner;
  }
  public static Runnable create(AdVisibilityListener owner) {
    return new ShowViewRunnable(owner);
  }
  @Override public void run() {
    owner.show();
  }
}
