/*
 * Runs on the network executor to fetch a request's url through the Transport. It marks the
 * request REQUESTING and registers the HttpGet, so abort can reach it during execute. A non-200
 * status is recorded as an HttpException. A response that gets this far goes to CacheStoreTask on
 * the IO executor, error statuses included. A TransportException is instead stored on the request
 * and dispatched, with no caching.
 */
package com.selvimex.core.android.network;

import org.apache.http.HttpException;
import org.apache.http.client.methods.HttpGet;
import com.selvimex.core.android.network.transport.TransportException;
import com.selvimex.core.android.util.logging.SelvimexLog;

class NetworkFetchTask implements Runnable {
	private HttpGet activeRequest;

	final CommunicationManager manager;

	// request to execute
	private Request2 request;

	public NetworkFetchTask(CommunicationManager manager, Request2 request) {
		super();
		this.manager = manager;
		this.request = request;
	}

	public void run() {
		// This decrement pairs with the increment made in CacheLookupTask when the task was
		// queued.
		SelvimexLog.debug(CommunicationManager.COMMUNICATION_TAG, "nework requests --"
				+ manager.decrementActiveCount());
		long before = System.currentTimeMillis();
		try {
			SelvimexLog.debug(CommunicationManager.COMMUNICATION_TAG, "id:" + request.getId()
					+ " request from network url " + request.getUrl());
			performNetworkFetch(request);
			long took = System.currentTimeMillis() - before;
			SelvimexLog.debug(CommunicationManager.COMMUNICATION_TAG, "id:" + request.getId()
					+ " network request succcess - took " + took + "ms - url "
					+ request.getUrl());
			manager.executeIoTask(new CacheStoreTask(this.manager, request));
		} catch (TransportException e) {
			request.setException(e);
			long took = System.currentTimeMillis() - before;
			SelvimexLog.debug(CommunicationManager.COMMUNICATION_TAG, "id:" + request.getId()
					+ " network request failed - took " + took + "ms - url "
					+ request.getUrl());
			// The state stays REQUESTING; observers detect the failure through the exception,
			// which makes isDone true.
			manager.dispatchRequest(request);
		}
	}

	private void performNetworkFetch(Request2 request)
			throws TransportException {
		request.setState(RequestState.REQUESTING);
		manager.dispatchRequest(request);

		Response2 response = new Response2();
		activeRequest = manager.httpClient.createRequest(request);
		// The user agent is read at the moment each request is built, so a change applies to later
		// fetches only.
		if (CommunicationManager.userAgent != null) {
			activeRequest.addHeader("User-Agent", CommunicationManager.userAgent);
		}
		manager.activeHttpRequests.put(request, activeRequest);
		try {
			manager.httpClient.execute(activeRequest, response);
		} finally {
			// finally removes the entry even when execute throws, so abort does not target a
			// finished call.
			manager.activeHttpRequests.remove(request);
		}
		if (manager.isErrorResponse(response)) {
			request.setException(new HttpException("Http error code : "
					+ response.getStatusCode()));
		}
		request.setResponse(response);
	}
}
