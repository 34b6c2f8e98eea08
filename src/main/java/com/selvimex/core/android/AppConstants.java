package com.selvimex.core.android;

import com.selvimex.core.android.searchapi.generic.model.Waypoint;

/**
 * Intent extra keys shared between the street view controller and its lookup service.
 */
public final class AppConstants {

    /** The waypoint to look up; the service reads it with Waypoint.readWaypointFromIntent. */
    public static final String PARAM_WAYPOINT = Waypoint.WAYPOINT_KEY;
    public static final String EXTRA_BROADCAST_ACTION = "com.selvimex.core.android.EXTRA_BROADCAST_ACTION";
    public static final String EXTRA_STREETVIEW = "com.selvimex.core.android.EXTRA_STREETVIEW";

    private AppConstants() {
    }
}
