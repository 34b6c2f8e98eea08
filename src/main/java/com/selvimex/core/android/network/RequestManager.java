package com.selvimex.core.android.network;

/**
 * Fetches binary resources given their url.
 * 
 * Fetching is done through a cache memory and asynchronous threads for long
 * running tasks.
 * 
 * Usage:
 * <ol>
 * <li>start a file fetch with fetch(String url). The response will be both a
 * reply but also an id that you later use to access the request.</li>
 * <li>Optionally, to start receiving callbacks from changing request state, use
 * addObserver(int requestId, RequestObserver observer).
 * <li>Before reading the file, always check its state to see if it's available.
 * File states are the following:</li>
 * <ol>
 * <li><i>UNINITIALIZED</i> the request has just been created.
 * <li><i>SEARCHING_CACHE</i> - the cache is being checked</li>
 * <li><i>NOT_FOUND_IN_CACHE</i> - cache miss</li>
 * <li><i>AVAILABLE</i> - file available, from the cache or directly from the
 * network.</li>
 * <li><i>REQUESTING</i> - running a network request</li>
 * <li><i>CACHING</i> - storing results in the cache</li>
 * </ol>
 * </ol>
 * 
 */
public interface RequestManager {

  /**
   * Asks the manager to fetch a file with the specified url.
   * 
   * The default max-age for the cache is set to 10 minutes, if you want to
   * specify a different maxage use fetch(String url, long maxAge)
   * 
   * @param url file to fetch
   * @return Request object.
   */
  public abstract Request2 fetch(String url);

  /**
   * Asks the manager to fetch a file with the specified url, and a maximum age
   * to allow from the cache.
   * 
   * @param url file to fetch
   * @param maxAgeInMilliseconds max age in milliseconds of responses served
   *          from the cache
   * @return Request object.
   */
  public abstract Request2 fetch(String url, long maxAgeInMilliseconds);

  /**
   * Remove an observer from any requests, not using the request ids.
   * 
   * @param observer the observer to remove
   */
  public abstract void removeObserver(RequestObserver observer);

  /**
   * Removes an observer for the specified request
   * 
   * @param requestId request
   * @param observer the observer to remove
   */
  public abstract void removeObserver(int requestId, RequestObserver observer);

  /**
   * Adds an observer for the specified request
   * 
   * @param requestId the request
   * @param observer the observer to add
   */
  public abstract void addObserver(int requestId, RequestObserver observer);

  /**
   * Aborts the request with requested id if possible.
   */
  public abstract void abort(int requestId);

  /**
   * Performs a graceful shutdown, terminating all pending requests.
   */
  public abstract void shutdown();
}
