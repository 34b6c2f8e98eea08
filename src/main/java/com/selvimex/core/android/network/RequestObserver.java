package com.selvimex.core.android.network;

/**
 * Observer interface for observing requests
 */
public interface RequestObserver {
	/**
	 * Called whenever an observed request changes state.
	 */
	public void onStateChanged(Request2 request);
}
