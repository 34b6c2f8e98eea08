/*
 * Sends a simple "floating_search" event through the inherited mSiteCatalyst tracker; MapActivity
 * calls it on search changes.
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;

class FloatingSearchTracker extends SiteCatalystTracker {
    final MapActivity mapActivity;

    FloatingSearchTracker(MapActivity centralMapActivity) {
        this.mapActivity = centralMapActivity;
    }

    void trackFloatingSearch() {
        mSiteCatalyst.trackSimple("floating_search");
    }
}
