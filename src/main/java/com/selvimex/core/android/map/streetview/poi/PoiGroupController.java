/*
 * Base for view-less controllers that each hold one POI for a named group and react to POI click
 * broadcasts sent within the app. onCreate builds a PoiState and fills it from the saved Bundle if
 * there is one. setDetails or setPoi can fill it later. While the controller is resumed, a local
 * broadcast receiver parses each click intent and hands it to handlePoiClick. That method compares
 * the click's group with the subclass's getGroupName to choose what to do.
 */
package com.selvimex.core.android.map.streetview.poi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.map.myvr.model.PoiClickOptions;
import com.selvimex.core.android.poi.SearchDbController;
import com.selvimex.core.android.searchapi.generic.model.StreetViewDetails;
import com.selvimex.core.android.util.LocationUtils;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;

public abstract class PoiGroupController extends SearchDbController {
	protected PoiState state;
	
	public PoiGroupController(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The state must exist before restoreState writes into it and before onResume, where
		// hasPoiData reads it.
		state = new PoiState(this);
		
		// With no Bundle, the state keeps null strings and 0.0 coordinates until setDetails or
		// setPoi fills it.
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so POI clicks are only handled while the
		// controller is resumed.
		registerReceiver();
		
		if (hasPoiData()) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver();
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selvimex.core.android.map.myvr.POI_CLICK");
		
		LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
	}
	
	private void unregisterReceiver() {
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
	}
	
	/**
	 * Every resumed group controller receives the same click broadcast, and each one decides in
	 * handlePoiClick whether the click belongs to its group.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			SelvimexLog.debug("CORE_MYVR_MAP_STREET_VIEW_POI_POPUP_FRAGMENT_CONTROLLER", "Something clicked on streetview with action: " + action);
			
			if (StringHelper.equalsIgnoreCase("com.selvimex.core.android.map.myvr.POI_CLICK", action)) {
				PoiClickOptions options = PoiClickOptions.readPoiOptionsFromIntent(intent);
				handlePoiClick(options);
			}
		}
	};
	
	private void handlePoiClick(PoiClickOptions options) {
		String group = options.getGroup();
		
		// Example: with getGroupName "PoiGroupPerson", a click on "poigroupperson" matches, while
		// a click on "PoiGroupCompany" takes the else branch.
		if (StringHelper.equalsIgnoreCase(getGroupName(), group)) {
			SelvimexLog.debug("CORE_MYVR_MAP_STREET_VIEW_POI_POPUP_FRAGMENT_CONTROLLER", "POI icon group clicked: " + group);
			
			resetGroup();
			
			// For its own group, popups are removed only when a usable POI is held; for any other
			// group they are removed unconditionally.
			if (hasPoiData()) {
				removeAllPopups();
			}
		} else {
			removeAllPopups();
		}
	}
	
	public void setDetails(StreetViewDetails details) {
		this.details = details;
		
		// Null details are stored but leave the previous POI state as it was; otherwise the
		// numeric id becomes a decimal string, e.g. 42 becomes "42".
		if (details != null) {
			setPoi(Integer.toString(details.getId()), details.getPoiLabel(), details.getPoiLocation().getLatitude(), details.getPoiLocation().getLongitude());
		}
	}
	
	protected abstract String getGroupName();
	protected abstract void resetGroup();
	
	private void removeAllPopups() {
		SelvimexLog.debug("CORE_MYVR_MAP_STREET_VIEW_POI_POPUP_FRAGMENT_CONTROLLER", "Removing all POI popup windows.");
	}
	
	// A POI is usable when it has an id, a label and a valid position
	private boolean hasPoiData() {
		return !StringHelper.isBlank(state.poiId) && !StringHelper.isBlank(state.poiLabel) && LocationUtils.isValidCoordinatePair(state.longitude, state.latitude);
	}
	
	private void restoreState(Bundle savedInstanceState) {
		// Keys missing from the Bundle give null for the strings and 0.0 for the coordinates.
		state.poiId = savedInstanceState.getString("com.selvimex.core.android.poi.POI_ID");
		state.poiLabel = savedInstanceState.getString("com.selvimex.core.android.poi.POI_LABEL");
		state.latitude = savedInstanceState.getDouble("com.selvimex.core.android.poi.POI_LATITUDE");
		state.longitude = savedInstanceState.getDouble("com.selvimex.core.android.poi.POI_LONGITUDE");
	}

	protected void setPoi(String poiId, String poiLabel, double latitude, double longitude) {
		state.poiId = poiId;
		state.poiLabel = poiLabel;
		state.latitude = latitude;
		state.longitude = longitude;
	}
	
	protected StreetViewDetails details;
}
