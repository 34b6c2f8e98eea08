/*
 * Click listener for the route search button. It forwards the click to
 * PoiDetailFragment.onRouteSearchClicked, which passes a RouteSearchCallback to dispatchCallback.
 */
package com.selvimex.core.android.poi;

import android.view.View;

final class RouteSearchClickListener implements View.OnClickListener {
    private final PoiDetailFragment fragment;

    private RouteSearchClickListener(final PoiDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final PoiDetailFragment fragment) {
        return new RouteSearchClickListener(fragment);
    }

    public void onClick(final View view) {
        fragment.onRouteSearchClicked(view);
    }
}
