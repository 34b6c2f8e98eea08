/*
 * Shows the detail view for one HAFAS station, identified by the station id in the fragment
 * arguments. newInstance swaps the fragment into a container and stores the id and two container
 * ids. onStart reads the station's name and location from the HAFAS database. onResume then
 * broadcasts a show-on-map action and fills the view; when the coordinates are non-zero it wires
 * the route search button, queues RouteRunnable on the EmmaConnection and starts a street view
 * lookup. onPause broadcasts removal, cancels the runnable and unbinds, and onDestroy closes the
 * database helper.
 */
package com.selvimex.core.android.poi;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvimex.core.R;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.SearchResultBroadcaster;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.map.streetview.StreetViewCallback;
import com.selvimex.core.android.map.streetview.StreetViewController;
import com.selvimex.core.android.routesearch.RouteSearchFragment;
import com.selvimex.core.android.search.service.HafasLocationSearchService;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseHelper;
import com.selvimex.core.android.searchapi.hafas.orm.HafasLocationListQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;

/**
 * This Fragment is responsible for displaying a view of a selected
 * HAFAS location from search results.
 */
public class HafasLocationPoiDetailFragment extends SearchResultBroadcaster 
		implements StreetViewCallback {
	
    /**
     * The two container ids are stored under keys that the route button's click handler reads back
     * to place RouteSearchFragment. The fragment is tagged with its canonical class name.
     */
    public static HafasLocationPoiDetailFragment newInstance(BaseFragmentActivity activity, int containerViewId
            , int searchContainerViewId, int poiDetailContainerViewId, String stationId){
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        HafasLocationPoiDetailFragment hafasLocationPoiFragment = new HafasLocationPoiDetailFragment();
        transaction.replace(containerViewId, hafasLocationPoiFragment, HafasLocationPoiDetailFragment.class.getCanonicalName());
        activity.commitToBackStack(transaction, "POI_DETAIL_FRAGMENT");
        Bundle args = new Bundle();
        args.putString(STATION_ID_KEY_FRAGMENT_ARGUMENT, stationId);
        args.putInt("com.selvimex.core.android.poi.RouteSearchContainer", searchContainerViewId);
        args.putInt("com.selvimex.core.android.poi.POI_DETAIL_CONTAINER", poiDetailContainerViewId);
        hafasLocationPoiFragment.setArguments(args);
        return hafasLocationPoiFragment;
    }
    
	/**
	 * Key for storing the station id in newInstance and for reading it back in getStationId.
	 */
	protected static final String STATION_ID_KEY_FRAGMENT_ARGUMENT = "com.selvimex.core.android.poi.HafasLocationPoiDetailFragment.STATION_ID_KEY_FRAGMENT_ARGUMENT";

	/**
	 * Created lazily through getQueryHelper in onCreate and set to null in onDestroy.
	 */
	private HafasLocationListQueryHelper hafasQueryHelper;

	/**
	 * Set in onStart. It stays null if the query throws, and then updateStationView leaves the
	 * layout's name text unchanged.
	 */
	String stationName;

	/**
	 * Set in onStart. While it is null, updateStationView skips all route, nearby-stations and
	 * street view setup.
	 */
	LookupLocation stationLocation;
	/**
	 * Defers RouteRunnable until a document is available and supplies the app settings that
	 * RouteRunnable reads. It is unbound in onPause.
	 */
	protected EmmaConnection handler;
	/**
	 * Obtained through getDatabaseHelper; onDestroy closes it and clears it.
	 */
	private HafasDatabaseHelper hafasDatabaseHelper;
	
	/**
	 * The same instance is queued in showRouteToStation and cancelled in onPause, so a pending run
	 * can be removed.
	 */
	private Runnable routeRunnable = new RouteRunnable(this);
    private StreetViewController streetView;

	@Override
	protected CoreSearchResult.DisplayType getDisplayType() {
        return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		streetView = new StreetViewController(getActivity());
		addController(streetView);
		super.onCreate(savedInstanceState);
		handler = new EmmaConnection(getActivity());
		hafasQueryHelper = getQueryHelper();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// This resumed broadcast is paired with notifyPoiDetailDetached, which is sent from
		// onDetach.
		notifyPoiDetailResumed();
		return inflater.inflate(R.layout.poi_detail_hafas_station_layout, null);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// This runs before onResume, so updateStationView sees the looked-up name and location.
		// Both stay null if the query fails.
		try {
			stationName = hafasQueryHelper.getNameForStation(getStationId());
			stationLocation = hafasQueryHelper.getLocationForStation(getStationId());
		} catch (SQLException e) {
			SelvimexLog.error("CORE_HAFAS_POI_DETAIL_FRAGMENT", "Cannot find name for station %s; error: %s", getStationId(), e.getMessage());
		}		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		broadcastAction("com.selvimex.core.android.map.PublicStationsMapController.ShowStationPOIOnMapBroadcastAction");
		// At this point getView() holds the layout inflated in onCreateView, which
		// updateStationView requires.
		updateStationView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		broadcastAction("com.selvimex.core.android.map.PublicStationsMapController.RemoveStationPOIOnMapBroadcastAction");
		// The queued runnable is cancelled before the connection is unbound, so it cannot run
		// after the fragment is paused.
		handler.cancelRunWhenDocumentAvailable(routeRunnable);
		handler.unbind();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		hafasQueryHelper = null;
		if (hafasDatabaseHelper != null) {
			hafasDatabaseHelper.close();
			hafasDatabaseHelper = null;
		}
	}
    	
	@Override
	public void onDetach() {
		super.onDetach();
		notifyPoiDetailDetached();
	}

	@Override
	protected void notifyPoiDetailDetached() {
		// Sent with LocalBroadcastManager, so only receivers in this app process get it.
		Intent intent = new Intent();
		intent.setAction("com.selvimex.core.android.poi.PoiDetailFragmentDetached");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}
	
	@Override
	protected void notifyPoiDetailResumed() {
		Intent intent = new Intent();
		intent.setAction("com.selvimex.core.android.poi.PoiDetailFragmentResumed");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	/**
	 * Requires arguments to be set as in newInstance; if they are absent, getArguments() returns
	 * null and this call throws.
	 */
	protected String getStationId() {
		return getArguments().getString(STATION_ID_KEY_FRAGMENT_ARGUMENT);
	}
	
	@Override
	public void onResult(StreetViewResponseResult result) {
	    
	}
	
	/**
	 * Update the view with looked up station data.
	 */
	private void updateStationView() {
		// Throws IllegalStateException when called while the fragment has no view, for example
		// before onCreateView or after the view is destroyed.
		View currentView = getView();
		if (currentView == null) {
			throw new IllegalStateException("The getView() call in HafasLocationPoiDetailFragment returned null");
		}
		
        TextView nameView = (TextView) currentView.findViewById(R.id.location_list_row_name);
        // A null or blank name leaves the text view as the layout defines it.
        if (!StringHelper.isBlank(stationName)) {
        	nameView.setText(stationName);
        }
        
        // Route setup runs only when a location was found and LocationUtils.hasNonZeroCoordinates
        // accepts it.
        if (stationLocation != null) {
	    	Location location = new Location("SELVIMEX_API_PROVIDER");
	    	location.setLatitude(stationLocation.getLatitude());
	    	location.setLongitude(stationLocation.getLongitude());
	    	if (LocationUtils.hasNonZeroCoordinates(location)) {
	        	showRouteToStation(location);
	    	}
        }
	    	
	}	
	
    /**
     * Wires the route button, queues RouteRunnable to run once the EmmaConnection has a document,
     * and starts a street view lookup whose result goes to onResult. All three steps depend on
     * stationLocation passing the coordinate check.
     */
    private void showRouteToStation(Location location) {
    	if (LocationUtils.hasNonZeroCoordinates(stationLocation)) {
    		setRouteSearchButton();
    		handler.runWhenDocumentAvailable(routeRunnable);
    		streetView.startLookup(this, new Waypoint(stationLocation));
    	}
	}
    
    private void setRouteSearchButton() {
    	// The location is captured in a final local, so the click handler uses the coordinates
    	// present at wiring time even if stationLocation is later replaced.
    	final LookupLocation location = stationLocation;
		// While the fragment is not visible, the button is left unwired.
		if (isVisible() && LocationUtils.hasNonZeroCoordinates(location)) {
			TextView routeSearchBtn = (TextView) getView().findViewById(R.id.poiTopBarRouteSearch);
    		routeSearchBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Longitude is passed before latitude. When no station name was found, the
					// unknown_name string is used instead.
					RouteSearchFragment.newInstance((BaseFragmentActivity)getActivity(),
							getArguments().getInt("com.selvimex.core.android.poi.RouteSearchContainer"), 
							getArguments().getInt("com.selvimex.core.android.poi.POI_DETAIL_CONTAINER"), 
							location.getLongitude(), 
							location.getLatitude(), 
							stationName == null ? getActivity().getString(R.string.unknown_name) : stationName,
							true);
				}
			});
    		routeSearchBtn.setEnabled(true);
		}
    }
    
    /**
     * Called from RouteRunnable. It starts a nearby search that passes longitude, then latitude,
     * as strings.
     */
    final void setNearbyStationsButton(final Location location) {
    	TextView nearbyStationsBtn = (TextView) getView().findViewById(R.id.poiTopBarNearbyStations);
    	nearbyStationsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HafasLocationSearchService.startNearbySearch(getActivity(), String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
            }
        });
    	nearbyStationsBtn.setEnabled(true);
    }

	/**
	 * The query helper is built over the database helper, so the first call also creates the
	 * database helper.
	 */
	private HafasLocationListQueryHelper getQueryHelper() {
		if (hafasQueryHelper == null) {
			hafasQueryHelper = new HafasLocationListQueryHelper(getDatabaseHelper());
		}
		return hafasQueryHelper;
	}

	private HafasDatabaseHelper getDatabaseHelper() {
		if (hafasDatabaseHelper == null) {
			hafasDatabaseHelper = HafasDatabaseHelper.getHelper(getActivity());	
		}
		return hafasDatabaseHelper;
	}

	/**
	 * Each broadcast carries the station id as an extra, so the map controller knows which station
	 * to show or remove.
	 */
	private void broadcastAction(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("com.selvimex.core.android.map.PublicStationsMapController.StationIdKey", getStationId());
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);	 
	}
}
