/*
 * Starts a Street View lookup for the controller's waypoint, but only when the settings report
 * Street View as available and LocationUtils accepts the waypoint's coordinates; otherwise it does
 * nothing.
 */
package com.selvimex.core.android.map.streetview;

import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.search.service.StreetViewLookupService;

/**
 * Runnable that starts the Street View lookup service.
 */
class StartLookupRunnable implements Runnable {

    final StreetViewController controller;

    StartLookupRunnable(final StreetViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.analytics.getSettings().getStreetViewSettings().isStreetViewAvailable()) {
            if (LocationUtils.hasValidCoordinates(controller.waypoint)) {
                StreetViewLookupService.start(controller.getContext(), controller.waypoint);
            }
        }
    }

}
