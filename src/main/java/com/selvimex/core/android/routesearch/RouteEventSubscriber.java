/*
 * Handles Flag events on the main thread: a disabled flag makes the map presenter show panel index
 * 2 with a null argument; enabled flags are ignored.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.markers.Flag;

class RouteEventSubscriber extends EventSubscriber {
    final RouteSearchFragment fragment;

    RouteEventSubscriber(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onEventMainThread(Flag flag) {
        if (!flag.enabled) {
            fragment.serviceProvider.getMapPresenter().showPanelForIndex(2, null);
        }
    }
}
