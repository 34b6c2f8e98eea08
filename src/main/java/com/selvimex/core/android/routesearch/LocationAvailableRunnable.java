/*
 * Sets the start and end input hints depending on whether a device location exists, and sets a
 * default start when a location is available but none is set yet.
 */
package com.selvimex.core.android.routesearch;

import com.app.resources.ResourceIds;

class LocationAvailableRunnable implements Runnable {
    final RouteSearchFragment fragment;

    LocationAvailableRunnable(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.locationHelper.isLocationAvailable()) {
            RouteSearchFragment.clearText(fragment.startInput);
            fragment.startInput.setHint(ResourceIds.route_my_position);
            fragment.endInput.setHint(ResourceIds.route_my_position);

            if (!fragment.hasStartLocation()) {
                fragment.setDefaultStart();
            }
        } else {
            // Without a location only the start hint is blanked; the end hint is left unchanged.
            fragment.startInput.setHint("");
        }
    }
}
