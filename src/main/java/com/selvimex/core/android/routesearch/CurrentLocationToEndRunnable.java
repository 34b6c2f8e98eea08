/*
 * Fills the start location from the location helper's last known position and starts a location
 * search for it, or only logs a warning when no position is available.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.util.logging.SelvimexLog;

class CurrentLocationToEndRunnable implements Runnable {
    final RouteSearchFragment fragment;

    CurrentLocationToEndRunnable(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.locationHelper.isLocationAvailable()) {
            // getLastLocation is read twice, and longitude is passed before latitude.
            fragment.setStartFromCurrent(fragment.locationHelper.getLastLocation().getLongitude(), fragment.locationHelper.getLastLocation().getLatitude(), fragment.startLocation);
            fragment.searchLocation(fragment.startLocation, 1);
        } else {
            SelvimexLog.warn("CORE_ROUTE_SEARCH_FRAGMENT", "route search startet from/to current location with no location available");
        }
    }
}
