/*
 * Fills the end location from the location helper's last known position and starts a location
 * search for it with a second argument of 0, or only logs a warning without a position.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.util.logging.SelvimexLog;

class CurrentLocationToStartRunnable implements Runnable {
    final RouteSearchFragment fragment;

    CurrentLocationToStartRunnable(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.locationHelper.isLocationAvailable()) {
            // Longitude comes before latitude, as in the runnable that fills the start location.
            fragment.setEndFromCurrent(fragment.locationHelper.getLastLocation().getLongitude(), fragment.locationHelper.getLastLocation().getLatitude(), fragment.endLocation);
            fragment.searchLocation(fragment.endLocation, 0);
        } else {
            SelvimexLog.warn("CORE_ROUTE_SEARCH_FRAGMENT", "route search startet from/to current location with no location available");
        }
    }
}
