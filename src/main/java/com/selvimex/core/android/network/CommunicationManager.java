/*
 * Coordinates asynchronous url fetching. fetch either reuses an unfinished request for the same
 * url or creates a newly numbered one. A new request goes to a single-thread IO executor for cache
 * lookup; misses move on to a two-thread network pool, and successful fetches return to the IO
 * executor to be stored. The task classes report back through dispatchRequest, which copies the
 * request and posts observer notification through the MainThreadRunner. pendingFutures and
 * activeHttpRequests let abort cancel queued fetches or abort HTTP calls already in progress.
 */
package com.selvimex.core.android.network;

import org.apache.http.client.methods.HttpGet;
import com.selvimex.core.android.network.cache.ResponseCache;
import com.selvimex.core.android.network.transport.Transport;
import com.selvimex.core.android.util.MainThreadRunner;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CommunicationManager implements RequestManager {
	public static final String COMMUNICATION_TAG = "CORE_COMMUNICATION_MANAGER";

	/**
	 * Runs observer notifications; each dispatched snapshot is delivered through a Runnable posted
	 * here.
	 */
	private MainThreadRunner asyncExecutor;

	/**
	 * Two fixed threads over an unbounded queue, so any fetches beyond two wait in networkQueue.
	 */
	private ThreadPoolExecutor networkExecutor;
	/**
	 * A single thread runs all cache lookups and stores, one task at a time in submission order.
	 */
	private ThreadPoolExecutor ioExecutor;

	/**
	 * When non-null, sent as the User-Agent header of each HTTP request that NetworkFetchTask
	 * creates.
	 */
	public volatile static String userAgent = null;

	Transport httpClient;

	ResponseCache responseCache;

	/**
	 * Observer lists keyed by request id; addObserver keeps each observer at most once per id,
	 * comparing by identity.
	 */
	private HashMap<Integer, Vector<RequestObserver>> observersById;
	private HashMap<Integer, Request2> requestsById;
	/**
	 * Holds the latest request per url; createRequest overwrites any earlier entry, and
	 * findRequest uses it to share an unfinished request between callers.
	 */
	private HashMap<String, Request2> requestsByUrl;
	/**
	 * Next id to hand out; post-increment in createRequest gives the first request id 0.
	 */
	private int requestCounter;
	private LinkedBlockingQueue<Runnable> networkQueue;
	/**
	 * Futures of queued NetworkFetchTasks, written by CacheLookupTask and read by abort to cancel
	 * them.
	 */
	Map<Request2, Future<Runnable>> pendingFutures;
	/**
	 * Concurrent map that NetworkFetchTask fills only for the duration of the HTTP execute call,
	 * so abort finds an entry only while a fetch is in flight.
	 */
	volatile Map<Request2, HttpGet> activeHttpRequests;

	/**
	 * Counts network fetches queued but not yet started; in this code it is only logged.
	 */
	private int activeCount;

	final synchronized int incrementActiveCount() {
		return ++activeCount;
	}

	final synchronized int decrementActiveCount() {
		return --activeCount;
	}

	synchronized Future<Runnable> submitNetworkTask(Runnable task) {
		SelvimexLog.debug(COMMUNICATION_TAG,
				"network queue remaining capacity "
						+ networkQueue.remainingCapacity());
		// submit(task, task) makes the future yield the task itself on completion, which matches
		// the Future<Runnable> type.
		return networkExecutor.submit(task, task);
	}

	synchronized void executeIoTask(Runnable task) {
		ioExecutor.execute(task);
	}

	/**
	 * Makes a copy of the request, and dispatches to observers on the async
	 * executor.
	 * 
	 * @param request
	 *            Request to dispatch
	 */
	void dispatchRequest(Request2 request) {
		// The copy freezes state, response and exception as they are now, so each transition
		// reaches observers even if a worker thread changes the original before the posted
		// Runnable runs.
		final Request2 copy = new Request2(request);

		asyncExecutor.post(new Runnable() {
			public void run() {
				notifyObservers(copy);
				return;
			}
		});
	}

	boolean isErrorResponse(Response2 response) {
		// Only status 200 counts as success; for example, 204 or 304 is treated as an error.
		return response.getStatusCode() != 200;
	}

	public CommunicationManager(MainThreadRunner asyncExecutor,
			Transport httpClient, ResponseCache responseCache) {
		this.httpClient = httpClient;
		this.responseCache = responseCache;
		this.asyncExecutor = asyncExecutor;
		this.observersById = new HashMap<Integer, Vector<RequestObserver>>();
		this.requestsById = new HashMap<Integer, Request2>();
		this.requestsByUrl = new HashMap<String, Request2>();
		pendingFutures = new HashMap<Request2, Future<Runnable>>();
		activeHttpRequests = new ConcurrentHashMap<Request2, HttpGet>();
		networkQueue = new LinkedBlockingQueue<Runnable>();
		networkExecutor = new ThreadPoolExecutor(2, 2, 0,
				TimeUnit.MILLISECONDS, networkQueue);
		// DiscardPolicy silently drops rejected tasks instead of throwing; with an unbounded
		// queue, rejection occurs only after shutdown.
		networkExecutor
				.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
		// used for cache actions
		ioExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>());
		ioExecutor
				.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
	}

	private Request2 createRequest(String url, long maxAge) {
		Request2 request = new Request2(requestCounter++);
		request.setUrl(url);
		request.setMaxAge(maxAge);
		requestsById.put(request.getId(), request);
		// Registered under both keys so that later lookups work by id (observers, abort) and by
		// url (fetch reuse).
		requestsByUrl.put(request.getUrl(), request);
		return request;
	}

	/**
	 * Remove old requests from the hashmap
	 */
	private void pruneOldRequests() {
		// Iterates over a snapshot array so entries can be removed from the map inside the loop.
		Object[] requests = requestsById.values().toArray();
		for (Object element : requests) {
			Request2 r = (Request2) element;
			// Drops requests created more than ten minutes ago (1000 * 60 * 10 = 600000 ms).
			if (r.getCreatedAt().before(
					new Date(System.currentTimeMillis() - 1000 * 60 * 10))) {
				requestsById.remove(r.getId());
				// The url entry is removed only if it still points at this request, because a
				// newer request to the same url may have replaced it.
				if (requestsByUrl.get(r.getUrl()) == r) {
					requestsByUrl.remove(r.getUrl());
				}
			}
		}
	}

	private Request2 findRequest(String url) throws RequestNotFoundException {
		Request2 request = requestsByUrl.get(url);
		// A finished request (AVAILABLE or carrying an exception) is not reused, so a later fetch
		// of that url starts a fresh cache lookup.
		if (request == null || request.isDone()) {
			throw new RequestNotFoundException();
		}
		return request;
	}

	private void addObserver(Request2 request, RequestObserver observer) {
		Vector<RequestObserver> observers = observersById.get(request.getId());

		// if no vector has been created
		if (observers == null) {
			observers = new Vector<RequestObserver>();
			observersById.put(request.getId(), observers);
		}

		// add the observer only if we don't have it already
		boolean contains = false;
		for (RequestObserver current : observers) {
			if (current == observer) {
				contains = true;
				break;
			}
		}
		if (!contains) {
			observers.add(observer);
		}
	}

	private void notifyObservers(Request2 request) {
		SelvimexLog.debug(COMMUNICATION_TAG, "callingObservers for request id:"
				+ request.getId() + " request state " + request.getState()
				+ " url: " + request.getUrl());
		Vector<RequestObserver> observers = observersById.get(request.getId());
		if (observers != null) {
			// Iterates over a copy so an observer may add or remove observers inside
			// onStateChanged without disturbing the loop.
			Object[] observersCopy = observers.toArray();
			for (Object element : observersCopy) {
				((RequestObserver) element).onStateChanged(request);
			}
		}

		// Pruning runs after every notification, on the MainThreadRunner's thread.
		pruneOldRequests();
	}

	private void removeObserver2(RequestObserver observer) {
		Collection<Vector<RequestObserver>> vectors = observersById.values();
		for (Vector<RequestObserver> vec : vectors) {
			// Removes the observer from the list of every request, known or already pruned.
			vec.remove(observer);
		}
	}

	private void removeObserver(Request2 request, RequestObserver observer) {
		// An unknown or pruned id yields null here and is ignored.
		if (request != null) {
			Vector<RequestObserver> observers = observersById.get(request
					.getId());
			if (observers != null) {
				observers.remove(observer);
			}
		}
	}

	private Request2 findRequestById(int id) {
		return requestsById.get(id);
	}

	/* (non-Javadoc)
	 * @see com.selvimex.core.android.network.RequestManager#fetch(java.lang.String)
	 */
	@Override
	public Request2 fetch(String url) {
		// default max age: 10 minutes
		return fetch(url, 600000L);
	}

	/* (non-Javadoc)
	 * @see com.selvimex.core.android.network.RequestManager#fetch(java.lang.String, long)
	 */
	@Override
	public Request2 fetch(String url, long maxAge) {
		Request2 request;
		try {
			// Reuse means concurrent fetches of one url share a single cache lookup and network
			// call; the maxAge passed by the later call is then not applied.
			request = findRequest(url);
			SelvimexLog.debug(COMMUNICATION_TAG, "id:" + request.getId()
					+ " found existing request to " + request.getUrl());
		} catch (RequestNotFoundException e) {
			request = createRequest(url, maxAge);
			SelvimexLog.debug(COMMUNICATION_TAG, "id:" + request.getId()
					+ " created new request to " + request.getUrl());
			// Only a newly created request starts the pipeline; fetch returns before any lookup
			// result is known, and observers learn the outcome later.
			executeIoTask(new CacheLookupTask(this, request));
		}
		return request;
	}

	public Request2 getRequest(int id) {
		return findRequestById(id);
	}

	/* (non-Javadoc)
	 * @see com.selvimex.core.android.network.RequestManager#addObserver(int, com.selvimex.core.android.network.RequestObserver)
	 */
	@Override
	public void addObserver(int requestId, RequestObserver observer) {
		Request2 request = findRequestById(requestId);
		addObserver(request, observer);
	}

	/* (non-Javadoc)
	 * @see com.selvimex.core.android.network.RequestManager#removeObserver(int, com.selvimex.core.android.network.RequestObserver)
	 */
	@Override
	public void removeObserver(int requestId, RequestObserver observer) {
		Request2 request = findRequestById(requestId);
		removeObserver(request, observer);
	}

	/* (non-Javadoc)
	 * @see com.selvimex.core.android.network.RequestManager#abort(int)
	 */
	@Override
	public void abort(int requestId) {
		// abort async http
		Request2 request = getRequest(requestId);
		if (request == null) {
			return;
		}
		Future<Runnable> future = pendingFutures.get(request);
		HttpGet activeRequest = activeHttpRequests.get(request);
		if (activeRequest != null) {
			// The abort itself runs on a network thread rather than the caller's thread, while the
			// map entry is removed immediately.
			submitNetworkTask(new AbortRequestTask(this, activeRequest));
			activeHttpRequests.remove(request);
		}

		// cancel if not yet started, do nothing if it is running or not present
		if (future != null) {
			// cancel(true) prevents a queued fetch from starting and interrupts one that is
			// already running.
			future.cancel(true);
			pendingFutures.remove(request);
			SelvimexLog.debug(COMMUNICATION_TAG, "Aborted get request for url"
					+ request.getUrl());
		} else {
			// Reached when no future was recorded, for example after a cache hit or a second abort
			// of the same request.
			SelvimexLog.error(COMMUNICATION_TAG, "Could not find a get request for "
					+ request.getUrl());
		}
	}

	/* (non-Javadoc)
	 * @see com.selvimex.core.android.network.RequestManager#removeObserver(com.selvimex.core.android.network.RequestObserver)
	 */
	@Override
	public void removeObserver(RequestObserver observer) {
		removeObserver2(observer);
	}

	/* (non-Javadoc)
	 * @see com.selvimex.core.android.network.RequestManager#shutdown()
	 */
	@Override
	public void shutdown() {
		// shutdownNow discards queued tasks and interrupts running ones.
		networkExecutor.shutdownNow();
		ioExecutor.shutdownNow();
		shutdownIoThread(); // non blocking
	}

	private void shutdownIoThread() {
		// The transport shuts down on its own named thread, so shutdown() returns without waiting
		// for it.
		Thread shutdown = new Thread(new Runnable() {
			public void run() {
				httpClient.shutdown();
			}
		});
		shutdown.setName("com.selvimex.core.android.network.CommunicationManagerImplementation.AsyncIoShutdownThread");
		shutdown.start();
	}
}
