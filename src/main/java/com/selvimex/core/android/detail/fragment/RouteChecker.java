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
        // Nothing is set up when the fragment has no detail view.
        if (fragment.getDetailView() == null) {
            return;
        }

        // If route is enabled (settings) & Coordinates are valid => Then we are really enabled
        if (fragment.settings.getAppSettings().isEnablePublicTransportationRoute() && LocationUtils.hasValidCoordinates2(fragment.location)) {
            fragment.setupPublicTransportRoute(fragment.location);
        }

        // The three checks are independent, so any combination of route options may be set up.
        if (NDriveUtils.isNavigationEnabled()) {
            fragment.setupNavigation();
        }

        if (fragment.settings.getAppSettings().getRouteSettings().getSelvimexRouteSettings().isEnableSelvimexRoute()) {
            fragment.setupSelvimexRoute();
        }
    }
}
