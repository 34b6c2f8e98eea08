/*
 * Deferred task that the detail fragment queues on its EmmaConnection. When settings enable
 * public-transport routing and the station's coordinates are non-zero, it enables the
 * nearby-stations button.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.location.LocationUtils;

class RouteRunnable implements Runnable {

	private final HafasLocationPoiDetailFragment fragment;

	RouteRunnable(HafasLocationPoiDetailFragment fragment) {
		this.fragment = fragment;
	}
	
    public void run() {
        if (fragment.handler.getSettings().getAppSettings().isEnablePublicTransportationRoute() && LocationUtils.hasNonZeroCoordinates(fragment.stationLocation)) {
                fragment.setNearbyStationsButton(fragment.stationLocation);
        }           
    }
}
