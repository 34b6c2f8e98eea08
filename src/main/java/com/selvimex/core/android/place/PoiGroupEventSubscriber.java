/*
 * Receives the sticky search state on the main thread, copies its first POI and its query into the
 * fragment, then asks the fragment to bind or defer binding.
 */
package com.selvimex.core.android.place;

import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.SearchStateHolder;
import com.selvimex.core.android.nameaddress.PoiItem;

class PoiGroupEventSubscriber extends EventSubscriber {

    final PoiGroupFragment fragment;

    PoiGroupEventSubscriber(PoiGroupFragment fragment) {
        this.fragment = fragment;
    }

    public void onEventMainThread(SearchStateHolder event) {
        // Assumes the state holds at least one POI; only the first is used.
        fragment.poi = event.state.getPois().get(0);
        fragment.poiId = event.state.query;

        fragment.registerReceivers();
    }

}
