/*
 * Sets up the route-related blocks of the detail view when run. Each of the three blocks is gated
 * by its own condition, and one being skipped does not affect the others.
 */
package com.selvimex.core.android.detail.fragment;

import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.util.NDriveUtils;

class RouteChecker implements Runnable {

    final DetailFragmentBase fragment;

    RouteChecker(DetailFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Without a root view there is nothing to attach to, so all three setups are skipped.
        if (fragment.getRootView() == null) {
            return;
        }

        // If route is enabled (settings) & Coordinates are valid => Then we are really enabled
        if (fragment.settings.getAppSettings().isEnablePublicTransportationRoute() && LocationUtils.hasNonZeroCoordinates(fragment.currentLocation)) {
            fragment.showBusStations(fragment.currentLocation);
        }

        if (NDriveUtils.isNavigationEnabled()) {
            fragment.setupNavigationBlock();
        }

        // The in-app route block depends only on this nested settings flag, not on the location
        // check above.
        if (fragment.settings.getAppSettings().getRouteSettings().getSelvimexRouteSettings().isEnableSelvimexRoute()) {
            fragment.setupAppNavigation();
        }
    }
}
