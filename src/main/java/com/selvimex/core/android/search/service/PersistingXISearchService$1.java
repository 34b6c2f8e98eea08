package com.selvimex.core.android.search.service;

import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.PostResetEvent;

/**
 * Cancels the running search whenever a PostResetEvent is posted.
 */
class PersistingXISearchService$1 extends EventSubscriber {
	final PersistingXISearchService service;

	PersistingXISearchService$1(PersistingXISearchService persistingxisearchservice) {
		super();
		service = persistingxisearchservice;
	}

	public void onEventMainThread(PostResetEvent postResetEvent) {
		// Cancels by sending a cancel intent.
		PersistingXISearchService.cancelSearch(service.getApplicationContext());
	}
}
