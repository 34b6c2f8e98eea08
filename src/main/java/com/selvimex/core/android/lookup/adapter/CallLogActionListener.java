/*
 * Receives a clicked call-log entry's listing details, number and call timestamp.
 */
package com.selvimex.core.android.lookup.adapter;

public interface CallLogActionListener {
	public void onLookupDetailsRequested(String listingId, String name, String apiIndex, String appCode, String phoneNumber, long timestamp);
}
