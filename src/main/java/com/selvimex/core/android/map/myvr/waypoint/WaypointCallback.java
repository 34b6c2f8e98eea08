/*
 * Receives the result of a waypoint lookup: the parsed waypoint, or the exception that stopped
 * parsing, in which case the waypoint is null.
 */
package com.selvimex.core.android.map.myvr.waypoint;

import com.selvimex.core.android.searchapi.generic.model.Waypoint;

public interface WaypointCallback {
    public void onWaypointResult(Waypoint waypoint, Exception error);
}
