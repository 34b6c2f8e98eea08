/*
 * Moves the fragment's map to the service's last known location at zoom 15, with a 1000 ms
 * transition when zoomAnimation is set and 0 otherwise. It then calls onLocationReceived if
 * centerOnLocation is set. Without a last location it does nothing.
 */
package com.selvimex.core.android.map;

import android.location.Location;

/**
 * Moves the map to the last known user location and, if requested, calls
 * {@link BaseMapFragment#onLocationReceived(Location)}.
 */
class CenterOnLocationRunnable implements Runnable {
    final BaseMapFragment mapFragment;
    private boolean zoomAnimation;
    private boolean centerOnLocation;

    /**
     * Defaults zoomAnimation to true.
     */
    public CenterOnLocationRunnable(BaseMapFragment mapFragment, boolean centerOnLocation) {
        this(mapFragment, centerOnLocation, true);
    }

    public CenterOnLocationRunnable(BaseMapFragment mapFragment, boolean centerOnLocation,
                                    boolean zoomAnimation) {
        this.mapFragment = mapFragment;
        this.centerOnLocation = centerOnLocation;
        this.zoomAnimation = zoomAnimation;
    }

    @Override
    public void run() {
        Location location = mapFragment.locationService.getService().getLastLocation();
        if (location != null) {
            int transitionTime = zoomAnimation ? 1000 : 0;

            mapFragment.mapView.moveTo(location.getLongitude(), location.getLatitude(),
                    transitionTime, 15, true);

            if (centerOnLocation) {
                mapFragment.onLocationReceived(location);
            }
        }
    }
}
