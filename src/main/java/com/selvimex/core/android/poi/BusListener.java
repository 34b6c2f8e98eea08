/*
 * Relays event-bus events on the main thread into PoiMapController state: a search refresh marks
 * the next result load for a full redraw, and a reset restores the unselected splatter display.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.ResetEvent;
import com.selvimex.core.android.events.SearchRefreshEvent;

class BusListener extends EventSubscriber {

	final PoiMapController controller;

	BusListener(PoiMapController controller) {
		this.controller = controller;
	}
	
	public void onEventMainThread(SearchRefreshEvent event) {
		// showSearchResults reads and clears this flag, so only the next call to it redraws from
		// stored data.
		controller.refreshPending = true;
	}
	
	public void onEventMainThread(ResetEvent event) {
		// Make sure that splatter display is reset
		if (controller.splatterHelper != null) {
			controller.splatterHelper.showUnselectedSplatter();
		}
	}
}
