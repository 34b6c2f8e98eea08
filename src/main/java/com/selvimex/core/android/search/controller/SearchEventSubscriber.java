/*
 * Connects the event bus to SearchController. A LocationQuery starts a search with its query and
 * location, and a CollapsedEvent is answered by posting a PostResetEvent. SearchController
 * registers it between onStart and onStop.
 */
package com.selvimex.core.android.search.controller;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.LocationQuery;
import com.selvimex.core.android.events.PostResetEvent;
import com.selvimex.core.android.events2.CollapsedEvent;
import com.selvimex.core.android.util.logging.SelvimexLog;

class SearchEventSubscriber extends EventSubscriber {

    final SearchController owner;

    SearchEventSubscriber(SearchController owner) {
        this.owner = owner;
    }

    public void onEventMainThread(LocationQuery locationQuery) {
        SelvimexLog.debug("CORE_SEARCH_CONTROLLER", "Search started");
        // startSearch stores a null query but queues nothing for it.
        this.owner.startSearch(locationQuery.getQuery(), locationQuery.getLocation());
    }

    private void postResetEvent() {
        CoreApplication.getEventBus().post(new PostResetEvent());
    }

    public void onEventMainThread(CollapsedEvent event) {
        postResetEvent();
    }
}
