/*
 * Routes each SearchQuery from the bus to PoiGroupSearchController. Queries with a geo point open
 * a POI group; all others show an info page.
 */
package com.selvimex.core.android.controller;

import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.search.results.SearchQuery;

class PoiGroupSearchEventSubscriber extends EventSubscriber {
    final PoiGroupSearchController controller;

    PoiGroupSearchEventSubscriber(PoiGroupSearchController controller) {
        this.controller = controller;
    }

    public void onEventMainThread(SearchQuery query) {
        if (query.hasGeoPoint()) {
            controller.handleGroupSelected(query.geoPoint);
        } else {
            controller.handleSearchEvent(query);
        }
    }
}
