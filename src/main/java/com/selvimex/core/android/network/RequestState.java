package com.selvimex.core.android.network;

/**
 * Describes request states and transitions.
 */
public enum RequestState {
	/**
	 * A new Request2 starts with a null state; the first state set is SEARCHING_CACHE.
	 */
	UNINITIALIZED, // no action performed on request (initial state)
	SEARCHING_CACHE, // search in cache initiated
	NOT_FOUND_IN_CACHE, // cache lookup performed, resource not present
	REQUESTING, // request from network in progress
	CACHING, // caching in progress
	AVAILABLE, // resource available on the request object
};
