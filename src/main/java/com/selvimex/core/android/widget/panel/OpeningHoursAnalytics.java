/*
 * Logs open and close events for an OpeningHoursPanel through the inherited tracker field, tagging
 * each with the panel's trackingId and a fixed "0" value.
 */
package com.selvimex.core.android.widget.panel;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;

class OpeningHoursAnalytics extends SiteCatalystTracker {

    final OpeningHoursPanel panel;

    OpeningHoursAnalytics(OpeningHoursPanel panel) {
        this.panel = panel;
    }

    void trackState(boolean shouldOpen) {
        mSiteCatalyst.trackLogData(shouldOpen ? "cs_ip_opening_hours_open" : "cs_ip_opening_hours_close", null, null, panel.trackingId, "0");
    }
}
