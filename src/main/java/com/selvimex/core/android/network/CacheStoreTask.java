/*
 * Runs on the IO executor after a successful network fetch. It marks the request CACHING, puts its
 * response in the cache under the url, then marks it AVAILABLE, dispatching a snapshot to
 * observers after each state change.
 */
package com.selvimex.core.android.network;

import com.selvimex.core.android.util.logging.SelvimexLog;

class CacheStoreTask implements Runnable {
	final CommunicationManager manager;

	// request to execute
	private Request2 request;

	public CacheStoreTask(CommunicationManager manager, Request2 request) {
		super();
		this.manager = manager;
		this.request = request;
	}

	public void run() {
		long before = System.currentTimeMillis();
		SelvimexLog.debug(CommunicationManager.COMMUNICATION_TAG, "id:" + request.getId()
				+ " store in cache url " + request.getUrl());
		storeInCache(request);
		long took = System.currentTimeMillis() - before;
		SelvimexLog.debug(CommunicationManager.COMMUNICATION_TAG, "id:" + request.getId()
				+ " stored in cache url" + " took " + took + "ms");

		// AVAILABLE is set only after the put returns, so observers never see the request as done
		// before the cache holds the response.
		request.setState(RequestState.AVAILABLE);
		manager.dispatchRequest(request);
	}

	private void storeInCache(Request2 request) {
		request.setState(RequestState.CACHING);
		manager.dispatchRequest(request);

		manager.responseCache.put(request.getUrl(), request.getResponse());
	}
}
