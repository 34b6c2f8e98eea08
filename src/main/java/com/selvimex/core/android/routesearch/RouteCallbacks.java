/*
 * Passes route toggle events to the fragment: a time change calls updateTime without passing the
 * date on, and public or car selection shows the matching route.
 */
package com.selvimex.core.android.routesearch;

import java.util.Date;

class RouteCallbacks implements RouteToggleListener {
    final RouteSearchFragment fragment;

    RouteCallbacks(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeChanged(Date date) {
        fragment.updateTime();
    }

    @Override
    public void onPublicRouteSelected() {
        fragment.showPublicRoute();
    }

    @Override
    public void onCarRouteSelected() {
        fragment.showCarRoute();
    }
}
