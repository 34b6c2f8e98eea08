/*
 * AnalyticsTracker calls this with the new state each time its enabled flag is set.
 */
package com.selvimex.core.android;

public interface TrackingStateListener {
    void onTrackingChanged(boolean isEnabled);
}
