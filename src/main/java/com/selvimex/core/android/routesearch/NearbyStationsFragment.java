/*
 * Shows the stops stored for one station in a list panel and ties them to the map and to public
 * route launching. newInstance packs the station id, a position, a back label and the container id
 * into the arguments, then commits the fragment to the back stack. onCreate registers a database
 * controller and a top-bar controller and loads the stops through HafasLocationListQueryHelper;
 * onResume builds the adapter once. onResume and onPause send local broadcasts that carry the
 * station id. Tapping a row asks the map presenter to show the item, and when that finishes a
 * public route is launched for the tapped stop.
 */
package com.selvimex.core.android.routesearch;

import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.animation.FragmentRemoveUtils;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.searchapi.hafas.adapter.HafasAdapter;
import com.selvimex.core.android.searchapi.hafas.adapter.NearbyStationsAdapter;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;
import com.selvimex.core.android.searchapi.hafas.orm.HafasLocationListQueryHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;
import java.util.List;

public class NearbyStationsFragment extends StationPanelFragment {


	NearbyStationsAdapter adapter;
	/**
	 * Loaded once in onCreate; it is null if the database query failed.
	 */
	private List<StopLocation> nearbyStops;
	Typeface typeface;
	/**
	 * Built from the latitude and longitude arguments and handed to the adapter.
	 */
	private Location location;
	private HafasLocationListQueryHelper stopQueryHelper;

	private RouteTopBarController routeSummary;


	private HafasDatabaseController controller;

	private final HafasAdapter.OnHafasItemClickedListener itemListener = new HafasAdapter.OnHafasItemClickedListener() {
		@Override
		public void onItemClicked(long itemId, int position) {
			// The stop is captured as final so the completion can use it after the map presenter
			// has finished.
			final StopLocation stop = (StopLocation) adapter.getItem(position);
			stationPanelManager.getMapPresenter().showItemWithFlag( new Completion() {
				@Override
				public void onDone() {
					// The container id comes from the arguments written in newInstance.
					PublicRouteLauncher.launch((BaseFragmentActivity) getActivity(),
							getArguments().getInt("com.selvimex.core.android.routesearch.PublicNearbyStationsListFragment.FRAGMENT_CONTAINER_ID"),
							stop.getId());
				}
			},false);
		}
	};

	public static NearbyStationsFragment newInstance(BaseFragmentActivity activity, int id, final Location location,
													 long stationId, String fromLabel) {

		FragmentManager fragmentManager = activity.getSupportFragmentManager();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setBreadCrumbTitle(ResourceIds.public_nearby_stations_fragment_breadcrumb_title);

		NearbyStationsFragment fragment = new NearbyStationsFragment();
		Bundle args = new Bundle();
		args.putLong("com.selvimex.core.android.map.PublicStationsMapController.public_nearby_station_id", stationId);
		args.putDouble("com.selvimex.core.android.routesearch.public_nearby_station_latitude",
				location.getLatitude());
		args.putDouble("com.selvimex.core.android.routesearch.public_nearby_station_longitude",
				location.getLongitude());
		args.putString("com.selvimex.core.android.routesearch.public_nearby_station_back_label", fromLabel);
		args.putInt("com.selvimex.core.android.routesearch.PublicNearbyStationsListFragment.FRAGMENT_CONTAINER_ID", id);
		fragment.setArguments(args);

		// Any result fragment is removed in the same transaction before this fragment replaces the
		// container, under a tag equal to the container-id key.
		FragmentRemoveUtils.removeResultFragment(transaction, fragmentManager);
		transaction.replace(id, fragment, "com.selvimex.core.android.routesearch.PublicNearbyStationsListFragment.FRAGMENT_CONTAINER_ID");
		// Committed through the activity's back-stack helper, using that same string as the entry
		// name.
		activity.commitToBackStack(transaction, "com.selvimex.core.android.routesearch.PublicNearbyStationsListFragment.FRAGMENT_CONTAINER_ID");
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Both controllers are registered before super.onCreate is called. The database controller
		// has to exist before stopQueryHelper takes its helper.
		controller = new HafasDatabaseController(getActivity());
		addController(controller);

		routeSummary = new RouteTopBarController(getActivity());
		addController(routeSummary);

		super.onCreate(savedInstanceState);

		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/seanavigation.ttf");

		stopQueryHelper = new HafasLocationListQueryHelper(controller.getHafasHelper());

		// The order matters: loadMore needs stopQueryHelper, and both values must be ready before
		// onResume builds the adapter.
		nearbyStops = loadMore();
		location = buildLocation();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(LayoutIds.public_nearby_stations, container, false);
		// The inflated view is also handed to the station panel manager as its content.
		stationPanelManager.setContentView(view);
		return view;
	}

	@Override
	public void onResume() {

		super.onResume();

		sendBroadcast("com.selvimex.core.android.map.PublicStationsMapController.PUBLIC_NEARBY_STATIONS_SHOW_ON_MAP_BROADCAST_ACTION");

		// The adapter is made only once, so returning to the fragment reuses the list built from
		// the stops loaded in onCreate.
		if (getListAdapter() == null) {
			adapter = new NearbyStationsAdapter(getActivity(), nearbyStops, typeface, location);
			setListAdapter(adapter);
			adapter.setOnHafasItemClickedListener(itemListener);
		}

		stationPanelManager.getMapPresenter().showPanelForIndex(4, null);

	}

	@Override
	public void onPause() {
		// Sent before super.onPause and paired with the action sent in onResume; both carry the
		// same station id.
		sendBroadcast("com.selvimex.core.android.map.PublicStationsMapController.PUBLIC_NEARBY_STATIONS_REMOVE_FROM_MAP_BROADCAST_ACTION");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		adapter = null;
		super.onDestroy();
	}

	private long getStationId() {
		return getArguments().getLong("com.selvimex.core.android.map.PublicStationsMapController.public_nearby_station_id");
	}

	private Location buildLocation() {
		double latitude = getArguments().getDouble("com.selvimex.core.android.routesearch.public_nearby_station_latitude");
		double longitude = getArguments().getDouble("com.selvimex.core.android.routesearch.public_nearby_station_longitude");
		// A LookupLocation serves as the Location, and only its latitude and longitude are set.
		Location location = new LookupLocation();
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	private void sendBroadcast(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("com.selvimex.core.android.map.PublicStationsMapController.public_nearby_station_id",
				getStationId());
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	/**
	 * Logs and returns null when the query throws SQLException; the adapter then receives null.
	 */
	private List<StopLocation> loadMore() {
		List<StopLocation> stops;
		try {
			stops = stopQueryHelper.getStopLocationsById(getStationId());
		} catch (SQLException e) {
			SelvimexLog.error("CORE_PUBLIC_NEARBY_STATIONS_FRAGMENT",
					"Failed to get stops nearby from database");
			stops = null;
		}
		return stops;
	}
}
