/*
 * Picks the initial route mode from app settings, public transport if enabled and car otherwise,
 * then attaches the toggle listener and runs the location listener once the helper connects.
 */
package com.selvimex.core.android.routesearch;

class RouteStartRunnable implements Runnable {
    final RouteSearchFragment fragment;

    RouteStartRunnable(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.appComponent.getSettings().getAppSettings().isEnablePublicTransportationRoute()) {
            fragment.startPublicRoute();
        } else {
            fragment.routeSelector.selectCarRoute();
        }
        fragment.routeSelector.setListener(fragment.routeToggleListener);
        fragment.locationHelper.runWhenConnected(fragment.locationListener);
    }

}
