/*
 * A fragment controller that shows a LoadingOverlayView and listens for search broadcasts only
 * while resumed. Broadcasts go to a SearchResultReceiver, which calls submitLookup; that passes
 * the given Completion to the overlay's hide. Subclasses supply the current location and the
 * search query that the receiver uses to open the nearby station view.
 */
package com.selvimex.core.android.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.animation.LoadingOverlayView;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

public abstract class LocationLookupController extends
		SearchResultBroadcaster {

	/**
	 * The same receiver instance must be used for registering and unregistering, because Android
	 * matches receivers by instance.
	 */
	private BroadcastReceiver receiver = new SearchResultReceiver(this);
	protected LoadingOverlayView locationProvider;

	protected abstract Location getCurrentLocation()
			throws MissingAPIPropertyException;

	protected abstract String getSearchQuery()
			throws MissingAPIPropertyException;

	protected void submitLookup(Completion callback) {
		locationProvider.hide(callback);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		locationProvider = new LoadingOverlayView(CoreApplication.getAppContext());
		addController(locationProvider);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered in onResume and removed in onPause, so broadcasts sent while paused are
		// missed. The two calls must stay paired, because unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		registerReceivers();
	}

	@Override
	public void onPause() {
		unregisterReceivers();
		super.onPause();
	}

	/**
	 * Register the broadcast receivers.
	 */
	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.selvimex.core.android.search.service.StreetViewLookupService.STREET_VIEW_LOOKUP_SERVICE");
		intentFilter
				.addAction("com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION");
		getActivity().registerReceiver(receiver, intentFilter);
	}

	/**
	 * Unregister the broadcast receivers.
	 */
	private void unregisterReceivers() {
		getActivity().unregisterReceiver(receiver);
	}

}
