/*
 * Reloads the AdView's current request each time the refresh handler runs it.
 */
package com.altetra.android.display;

class RefreshRunnable implements Runnable {
    final AdView adView;

    RefreshRunnable(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        adView.refresh();
    }
}
