/*
 * Sends simple tracking events named after the deeplink kind through the inherited mSiteCatalyst.
 * For example, trackSearch("food") sends "deeplink_search_food", and a null argument is appended
 * as "null".
 */
package com.selvimex.core.android.intent.deeplink;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;

/**
 * Tracker for Deeplink
 */
class DeeplinkTracker extends SiteCatalystTracker {
    final DeeplinkController controller;

    DeeplinkTracker(DeeplinkController controller) {
        this.controller = controller;
    }

    void trackIp(String text) {
        mSiteCatalyst.trackSimple("deeplink_ip_" + text);
    }

    void trackSearch(String cat) {
        mSiteCatalyst.trackSimple("deeplink_search_" + cat);
    }
}
