/*
 * Sends one simple tracking event for each of four actions through the inherited mSiteCatalyst.
 * Each event is named "callended_" followed by the action's label.
 */
package com.selvimex.core.android.lookup.tracking;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;

public class CallEndedTracker extends SiteCatalystTracker {

    private void trackCallEnded(String extra) {
        // For example, trackContactArea sends "callended_contact_area".
        this.mSiteCatalyst.trackSimple(String.format("callended_%s", extra));
    }

    public void trackSaveContact() {
        this.trackCallEnded(CallEndedAction.SAVE_CONTACT.toString());
    }

    public void trackContactArea() {
        this.trackCallEnded(CallEndedAction.CONTACT_AREA.toString());
    }

    public void trackMap() {
        this.trackCallEnded(CallEndedAction.MAP.toString());
    }

    public void trackBlock() {
        this.trackCallEnded(CallEndedAction.BLOCK.toString());
    }

}
