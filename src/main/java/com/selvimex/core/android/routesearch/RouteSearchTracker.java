/*
 * Reports a route-search screen view through the inherited mSiteCatalyst tracker, under section
 * "search" and screen "routesearch", and keeps the fragment it was created for.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;

class RouteSearchTracker extends SiteCatalystTracker {

    final RouteSearchFragment routeFragment;

    RouteSearchTracker(RouteSearchFragment routeFragment) {
        super();
        this.routeFragment = routeFragment;
    }

    void trackRouteSearch() {
        mSiteCatalyst.trackScreen("search", "routesearch");
    }

}
