/*
 * Click listener for the street view button, created in onResult only after valid
 * StreetViewDetails were built. It holds those details and hands them, with the clicked view, to
 * PoiDetailFragment.onStreetViewClicked, which tracks analytics and starts StreetViewActivity with
 * them.
 */
package com.selvimex.core.android.poi;

import android.view.View;

import com.selvimex.core.android.searchapi.generic.model.StreetViewDetails;

final class StreetViewClickListener implements View.OnClickListener {
    private final PoiDetailFragment fragment;
    private final StreetViewDetails streetViewLocation;

    private StreetViewClickListener(final PoiDetailFragment fragment,
            final StreetViewDetails streetViewLocation) {
        this.fragment = fragment;
        this.streetViewLocation = streetViewLocation;
    }

    public static View.OnClickListener create(final PoiDetailFragment fragment,
            final StreetViewDetails streetViewLocation) {
        return new StreetViewClickListener(fragment, streetViewLocation);
    }

    public void onClick(final View view) {
        fragment.onStreetViewClicked(streetViewLocation, view);
    }
}
