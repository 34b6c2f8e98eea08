/*
 * Starts ReverseGeocodingService for the fragment's activity with a Waypoint built from the
 * location helper's last known location.
 */
package com.selvimex.core.android.routesearch;

import android.content.Intent;

import com.selvimex.core.android.search.service.ReverseGeocodingService;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;

class ReverseGeocodeRunnable implements Runnable {
    final RouteSearchFragment fragment;

    ReverseGeocodeRunnable(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * getActivity supplies both the Intent's context and the start context, so the fragment must
     * be attached to an activity when this runs.
     */
    @Override
    public void run() {
        // Reverse-geocodes the helper's current location, within the service's 200 m.
        ReverseGeocodingService.startGeocoding(new Intent(fragment.getActivity(), ReverseGeocodingService.class),
                fragment.getActivity(), new Waypoint(fragment.locationHelper.getLastLocation()));
    }
}
