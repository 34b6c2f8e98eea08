package com.selvimex.core.android.intent.deeplink;

/**
 * Interface for deeplink, search
 */
public interface DeeplinkListener {

    /**
     * Called by DeeplinkController only with a search word that is not blank.
     */
    void onDeeplinkSearch(String query);

}
