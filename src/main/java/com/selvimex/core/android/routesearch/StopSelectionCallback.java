/*
 * Callback for a stop chosen by its id, or for the selection being dismissed.
 */
package com.selvimex.core.android.routesearch;

interface StopSelectionCallback {
	void onStopSelected(long stopId);
	void onDismissed();
}
