/*
 * Fragment base that announces search results and POI detail state through in-process local
 * broadcasts. Subclasses supply the display type and may add extras in configureIntent.
 */
package com.selvimex.core.android.controller;

import android.content.Intent;
import android.location.Location;
import android.support.v4.content.LocalBroadcastManager;

import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

public abstract class SearchResultBroadcaster extends ControllerFragment {

	protected void configureIntent(Intent i) {
	}

	protected void broadcastSearch(String action, long searchId, boolean zoom, Location location) {
		Intent i = buildSearchIntent(action, searchId, zoom, location);
		// Requires the fragment to be attached, because getActivity supplies the context for the
		// broadcast manager.
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
	}

	private Intent buildSearchIntent(String action, long searchId, boolean zoom, Location location) {
		Intent i = new Intent();
		i.setAction(action);
		SearchIntentExtras.putSearchResultId(i, searchId);
		SearchIntentExtras.putZoomToBoundingBox(i, zoom);
		SearchIntentExtras.putDifferentSearchPhrase(i, false);
		CoreSearchResult.DisplayType.setDisplayTypeOnIntent(i, getDisplayType());
		// Runs after the standard extras are set, so a subclass can overwrite them, but before the
		// waypoint is written.
		configureIntent(i);
		// The location is optional; without it, the intent carries no waypoint.
		if (location != null) {
			Waypoint wp = new Waypoint(location);
			wp.writeWaypointToIntent(i);
		}
		return i;
	}

	protected void notifyPoiDetailResumed() {
		Intent i = new Intent();
		// Sends an intent with only an action set. Receivers registered with LocalBroadcastManager
		// for this exact action string are notified.
		i.setAction("com.selvimex.core.android.poi.PoiDetailFragmentResumed");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
	}

	protected void notifyPoiDetailDetached() {
		Intent i = new Intent();
		i.setAction("com.selvimex.core.android.poi.PoiDetailFragmentDetached");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
	}

	protected abstract CoreSearchResult.DisplayType getDisplayType();
}
