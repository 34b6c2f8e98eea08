/*
 * Tracks the map camera and reports where the map center is. Camera callbacks store the latest
 * camera options and fire the first-change callback once. Flag and view-state events decide
 * whether the center is the camera target or the middle of the strip left between the search bar
 * and the sliding panel. setListener, setSearchState and setMapView must be called before that
 * second case is used.
 */
package com.selvimex.core.android.controller;

import android.location.Location;

import com.selvimex.core.android.generic.LocationFactory;
import com.selvimex.core.android.map.myvr.CameraChangeListener;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.waypoint.WaypointLookup;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.slidingpanel.SlidingPanelController;
import com.selvimex.core.android.search.controller.SearchBar;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.util.WindowUtils;
import com.selvimex.core.android.events2.FlagEvent;
import com.selvimex.core.android.events2.ViewStateChangedEvent;
import com.myVR.mMap.Native;

public class MapCenterLocationTracker implements CameraChangeListener {

	private CameraPositionChangeOptions cameraOptions;
	private boolean initialized = false;
	private SearchBar searchState;
	private SlidingPanelController listener;
	private MyvrMapView mapView;
	private boolean cameraMoved;
	private final FirstCameraChangeListener callback;

	public MapCenterLocationTracker(FirstCameraChangeListener callback) {
		this.callback = callback;
	}

	@Override
	public void onCameraPositionChanged(int eventPinMask,
			CameraPositionChangeOptions cameraPositionChangeOptions,
			boolean zoomChange) {
		cameraOptions = cameraPositionChangeOptions;

		// initialized is set after the check, so the callback fires exactly once, on the first
		// change. With a null callback, the flag is still set.
		if (!initialized && callback != null) {
			callback.onFirstCameraChange();
		}
		initialized = true;
	}

	public void onEventMainThread(FlagEvent event) {
		cameraMoved = event.enabled;
	}

	public void onEventMainThread(ViewStateChangedEvent event) {
		// This runs on main thread so we will never need to use a synchronized block
		cameraMoved = event.stateId == 0;
	}

	public Location getCenterLocation() {
		// No location can be given until the first camera event has arrived.
		if (cameraOptions == null) {
			return null;
		}

		Location centerLocation = LocationFactory.create(cameraOptions.getLatitude(), cameraOptions.getLongitude());

		// cameraMoved becomes true after an enabled FlagEvent or a ViewStateChangedEvent with
		// state 0, and false after the opposite. Whichever of these events came last decides.
		if (cameraMoved) {
			centerLocation = computeCenterLocation();
		} else {
			return centerLocation;
		}

		return centerLocation;
	}

	/**
	 * Computes the center of the visible map area between the search bar and
	 * the sliding panel, instead of the center of the screen.
	 */
	private Location computeCenterLocation() {
		// in OpenGL: x=0, y=0 is at the lower left corner
		WaypointLookup lookup = new WaypointLookup();

		// Finds the midpoint of the strip between the search bar and the panel, measured from the
		// top. With height 1920, search bar 200 and panel 600: (1920-200-600)/2+200 = 760. top
		// turns this into a y measured from the bottom, 1920-760 = 1160, because the map's origin
		// is at the lower left.
		final int visibleHeight = (int) ((double) ((WindowUtils.getDisplayMetrics().heightPixels - searchState.getCollapsedHeight() - listener.getPanelVisibleHeight()) / 2.0F) + searchState.getCollapsedHeight());
		final int top = WindowUtils.getDisplayMetrics().heightPixels - visibleHeight;

		final Waypoint wp = lookup.getWaypoint(mapView, Native.ALL,
				WindowUtils.getDisplayMetrics().widthPixels / 2, top);
		return LocationFactory.create(wp.getLatitude(), wp.getLongitude());
	}

	public void setListener(SlidingPanelController listener) {
		this.listener = listener;
	}

	public void setSearchState(SearchBar searchState) {
		this.searchState = searchState;
	}

	public void setMapView(MyvrMapView mapView) {
		this.mapView = mapView;
	}
}
