/*
 * Runs on the manager's single IO thread to look up a request's url in the response cache. On a
 * hit, the cached response is attached and the request is marked AVAILABLE. On a miss, the request
 * is marked NOT_FOUND_IN_CACHE and a NetworkFetchTask is queued on the network executor, with its
 * future recorded so abort can cancel it. Each state change is followed by dispatchRequest, so
 * observers receive a snapshot of every step in order.
 */
package com.selvimex.core.android.network;

import com.selvimex.core.android.network.cache.CacheMissException;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.concurrent.Future;

class CacheLookupTask implements Runnable {
	final CommunicationManager manager;

	// request to execute
	private Request2 request;

	public CacheLookupTask(CommunicationManager manager, Request2 request) {
		super();
		this.manager = manager;
		this.request = request;
	}

	public void run() {
		long before = System.currentTimeMillis();
		try {
			SelvimexLog.debug(CommunicationManager.COMMUNICATION_TAG, "id:" + request.getId()
					+ " searching cache - url " + request.getUrl());
			// searchCache returns normally only on a hit; a miss surfaces as CacheMissException
			// from getCached and jumps to the catch block.
			searchCache(request);

			// cache hit means we have everything done - set request as done
			// i.e. cache lookup is only performed on non-ended tasks
			request.setState(RequestState.AVAILABLE);
			long took = System.currentTimeMillis() - before;
			SelvimexLog.debug(CommunicationManager.COMMUNICATION_TAG, "id:" + request.getId()
					+ "cache hit request  took " + took + "ms "
					+ request.getUrl());
			manager.dispatchRequest(request);
			return;
		} catch (CacheMissException e) {
			long took = System.currentTimeMillis() - before;
			SelvimexLog.debug(CommunicationManager.COMMUNICATION_TAG, "id:" + request.getId()
					+ " cache miss - url took " + took + "ms "
					+ request.getUrl());
			request.setState(RequestState.NOT_FOUND_IN_CACHE);
			manager.dispatchRequest(request);

			// cache miss mean we have to perform a network request
			Future<Runnable> future = manager
					.submitNetworkTask(new NetworkFetchTask(manager, request));
			// keep the future so we can potentially cancel
			manager.pendingFutures.put(request, future);
			// The count raised here is lowered as soon as the NetworkFetchTask starts running, so
			// it reflects fetches queued but not yet started.
			SelvimexLog.debug(CommunicationManager.COMMUNICATION_TAG, "nework requests ++"
					+ manager.incrementActiveCount());
		}
	}

	private void searchCache(Request2 request) throws CacheMissException {
		request.setState(RequestState.SEARCHING_CACHE);
		SelvimexLog.debug(CommunicationManager.COMMUNICATION_TAG, "id:" + request.getId()
				+ " max response age " + request.getMaxAge() + " url "
				+ request.getUrl());
		Response2 response = manager.responseCache.getCached(request.getUrl(),
				request.getMaxAge());
		// The response is attached before the SEARCHING_CACHE snapshot is dispatched, so that
		// snapshot already carries it.
		request.setResponse(response);
		manager.dispatchRequest(request);
	}
}
