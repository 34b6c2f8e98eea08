/*
 * Completion that onRouteSearchClicked passes to dispatchCallback. When done, it calls
 * onRouteSearchReady, which tracks analytics and opens the route search.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.generic.Completion;

final class RouteSearchCallback implements Completion {
    private final PoiDetailFragment fragment;

    private RouteSearchCallback(final PoiDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static
    Completion create(final PoiDetailFragment fragment) {
        return new RouteSearchCallback(fragment);
    }

    public void onDone() {
        fragment.onRouteSearchReady();
    }
}
