package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;

/**
 * Opens the departure board of a stop: all its departures, or only those towards another stop of
 * a trip.
 */
class PublicRouteLauncher {

    static void launch(BaseFragmentActivity activity, int containerId, String stationId) {
        PublicStationDetailListFragment.newInstance(activity, containerId, stationId, null);
    }

    /**
     * The board lists the departures from the station towards the other one. Where the whole trip
     * ends (destination, destinationName) doesn't change the board.
     */
    static void launch(BaseFragmentActivity activity, int containerId, String stationId, String towardsStationId,
                       RouteWaypoint destination, String destinationName) {
        PublicStationDetailListFragment.newInstance(activity, containerId, stationId, towardsStationId);
    }
}
