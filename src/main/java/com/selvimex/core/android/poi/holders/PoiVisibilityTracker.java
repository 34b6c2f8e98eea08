/*
 * Keeps a visibility flag for POIs. A name-and-location pair event sets it, unless its second
 * value is the company splatter group, and a POI clear event resets it.
 */
package com.selvimex.core.android.poi.holders;

import com.selvimex.core.android.events.PoiClearEvent;
import com.selvimex.core.android.events.StringPair;

/**
 * Holds whether or not a POI is visible, updated from events.
 */
public class PoiVisibilityTracker {

    private boolean visible;

    public PoiVisibilityTracker(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void onEventMainThread(StringPair nameAndLocation) {
        // The match is exact and case-sensitive; a pair whose second value is any other string
        // makes the POI visible.
        if (!nameAndLocation.getSecond().equals("PoiGroupCompanySplatter")) {
            visible = true;
        }
    }

    public void onEventMainThread(PoiClearEvent event) {
        // Any clear event hides the POI, whatever it was showing.
        visible = false;
    }

}
