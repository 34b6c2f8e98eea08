/*
 * Receives the result of a street view lookup from StreetViewController.
 */
package com.selvimex.core.android.map.streetview;

import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;

public interface StreetViewCallback {
	public void onResult(StreetViewResponseResult result);
}
