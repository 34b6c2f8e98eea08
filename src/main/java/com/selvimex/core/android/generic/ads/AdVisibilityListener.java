/*
 * Hides an ad's view when loading fails and shows it again on the next successful load. Both
 * changes are posted to the view, so they run on its UI thread.
 */
package com.selvimex.core.android.generic.ads;

import android.view.View;

import com.altetra.android.display.AdListener;

public class AdVisibilityListener implements AdListener {
  private final View view;
  /**
   * Last error code, or -1 when no failure is pending.
   */
  private int error = -1;


  public AdVisibilityListener(View view) {
    this.view = view;
  }
  @Override public void onError(int i) {
    error = i;
    view.post(HideViewRunnable.create(this));
  }
  final void hide() {
    view.setVisibility(View.GONE);
  }
  @Override public void onAdClosed() {
  }
  @Override public void onAdLoaded() {
    // Only show the view again if a previous load had failed and hidden it
    if (error != -1) {
      view.post(ShowViewRunnable.create(this));
    }
    error = -1;
  }
  final void show() {
    view.setVisibility(View.VISIBLE);
  }
}
