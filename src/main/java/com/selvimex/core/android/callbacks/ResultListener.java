/*
 * Callback for two results: a found location with codes and address, and a selected route with its
 * duration in minutes.
 */
package com.selvimex.core.android.callbacks;

import android.location.Location;

public interface ResultListener {

	public void onLocationFound(int mRequestCode, int mResultCode, Location mFoundLocation, String mFoundAddress);

	public void onRouteSelected(String from, String to, String mRouteMode, float durationInMinutes);
}
