package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.search.service.ReverseGeocodingService;

class ReverseGeocodeRunnable implements Runnable {
    final RouteSearchFragment fragment;

    ReverseGeocodeRunnable(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Reverse-geocodes the helper's current location. The 200 and true are passed on
        // unchanged.
        ReverseGeocodingService.reverseGeocode(fragment.getActivity(), fragment.locationHelper.getLocation(), 200, true);
    }
}
