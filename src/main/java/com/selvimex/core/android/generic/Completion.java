package com.selvimex.core.android.generic;

/**
 * Generic interface to listen for when something is finished.
 */
public interface Completion {

	/**
	 * Will be called when done.
	 */
	void onDone();

}
