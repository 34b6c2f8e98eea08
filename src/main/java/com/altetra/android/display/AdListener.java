package com.altetra.android.display;

/**
 * Callbacks of an AdView: the ad was loaded, could not be loaded (an AdRequest error code), or was
 * closed.
 */
public interface AdListener {

    void onAdLoaded();

    void onError(int errorCode);

    void onAdClosed();
}
