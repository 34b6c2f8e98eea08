package com.altetra.android.display;

/**
 * The ad server answered without an ad.
 */
class NoMatchingCampaignException extends Exception {

    NoMatchingCampaignException(String message) {
        super(message);
    }
}
