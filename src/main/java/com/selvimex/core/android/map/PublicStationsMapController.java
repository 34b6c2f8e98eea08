/*
 * Shows public transport stations as map POIs in response to local broadcasts, and keeps the
 * current selection across pauses and recreation. Two pieces of state drive it: a numeric
 * nearby-station id, where the sentinel means none, and a string station id, where null or blank
 * means none. The receiver is registered between onResume and onPause; it updates that state and
 * plots or clears at once. A map start listener re-plots both from the state, and
 * onSaveInstanceState and onCreate carry it through a bundle. Station data comes from the database
 * through a lazily built query helper.
 */
package com.selvimex.core.android.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.event.MapPoiEvent;
import com.selvimex.core.android.map.myvr.MapInteractionListener;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.PoiIconJsonBuilder;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.routesearch.HafasDatabaseController;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;
import com.selvimex.core.android.searchapi.hafas.orm.HafasLocationListQueryHelper;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PublicStationsMapController extends HafasDatabaseController {
    /**
     * Sentinel for "no nearby station selected"; showNearbyStations and onSaveInstanceState both
     * skip work when the id equals it.
     */
    private static final long NO_PUBLIC_NEARBY_STATION_ID = -666L;
    private static final String KEY_NEARBY_STATION_ID = "com.selvimex.core.android.map.PublicStationsMapController.public_nearby_station_id";
    private static final String SHOW_EXACT_STATION_POI_ON_MAP_BROADCAST_ACTION = "com.selvimex.core.android.map.PublicStationsMapController.ShowStationPOIOnMapBroadcastAction";
    private static final String REMOVE_STATION_POI_FROM_MAP_BROADCAST_ACTION = "com.selvimex.core.android.map.PublicStationsMapController.RemoveStationPOIOnMapBroadcastAction";
    private static final String KEY_EXACT_STATION_ID = "com.selvimex.core.android.map.PublicStationsMapController.StationIdKey";
    private static final String SHOW_PUBLIC_NEARBY_STATIONS_ON_MAP_BROADCAST_ACTION = "com.selvimex.core.android.map.PublicStationsMapController.PUBLIC_NEARBY_STATIONS_SHOW_ON_MAP_BROADCAST_ACTION";
    private static final String REMOVE_PUBLIC_NEARBY_STATIONS_FROM_MAP_BROADCAST_ACTION = "com.selvimex.core.android.map.PublicStationsMapController.PUBLIC_NEARBY_STATIONS_REMOVE_FROM_MAP_BROADCAST_ACTION";
    private HafasLocationListQueryHelper queryHelper;
    private com.selvimex.core.android.map.overlay.BoundingBoxCalculator boundingBoxCalculator;
    /**
     * A different class from the overlay calculator above; it only builds a raw box around the
     * plotted stops, which the overlay calculator then fits to the screen.
     */
    private BoundingBoxCalculator boundingBoxFinder;
    private MyvrMapView mapView;
    long nearbyStationId = NO_PUBLIC_NEARBY_STATION_ID;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (SHOW_PUBLIC_NEARBY_STATIONS_ON_MAP_BROADCAST_ACTION.equals(action)) {
                // A broadcast without the extra yields the sentinel, so showNearbyStations plots
                // nothing.
                nearbyStationId = intent.getLongExtra(KEY_NEARBY_STATION_ID, NO_PUBLIC_NEARBY_STATION_ID);
                showNearbyStations(nearbyStationId);
            } else if (SHOW_EXACT_STATION_POI_ON_MAP_BROADCAST_ACTION.equals(action)) {
                // A missing extra gives null, which showStation treats as nothing to show.
                stationId = intent.getStringExtra(KEY_EXACT_STATION_ID);
                showStation(stationId);
            } else if (REMOVE_PUBLIC_NEARBY_STATIONS_FROM_MAP_BROADCAST_ACTION.equals(action)) {
                nearbyStationId = NO_PUBLIC_NEARBY_STATION_ID;
                // Both removal actions switch to the same POI group, so either one clears all
                // station POIs, not only its own kind.
                hideStations();
            } else if (REMOVE_STATION_POI_FROM_MAP_BROADCAST_ACTION.equals(action)) {
                stationId = null;
                hideStations();
            }
        }
    };
    String stationId;

    public PublicStationsMapController(MapFragment fragment) {
        super(fragment.getActivity());
        this.boundingBoxCalculator = fragment.getBoundingBoxCalculator();
        this.boundingBoxFinder = new BoundingBoxCalculator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The defaults match what onSaveInstanceState leaves out, so an unset value comes back
            // as the sentinel or null.
            nearbyStationId = savedInstanceState.getLong(KEY_NEARBY_STATION_ID, NO_PUBLIC_NEARBY_STATION_ID);
            stationId = savedInstanceState.getString(KEY_EXACT_STATION_ID);
        } else {
            nearbyStationId = NO_PUBLIC_NEARBY_STATION_ID;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps broadcasts from reaching the map
        // while it is paused.
        registerReceivers();
        // setMapView must have been called before onResume, since mapView is used here. The
        // listener re-plots both selections whenever the map starts, and each show method ignores
        // an empty selection.
        mapView.addListener(new MapInteractionListener() {
            @Override
            public void onStart() {
                showNearbyStations(nearbyStationId);
                showStation(stationId);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceivers();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Default values are not written, so the bundle only holds real selections.
        if (nearbyStationId != NO_PUBLIC_NEARBY_STATION_ID) {
            outState.putLong(KEY_NEARBY_STATION_ID, nearbyStationId);
        }
        if (!StringHelper.isBlank(stationId)) {
            outState.putString(KEY_EXACT_STATION_ID, stationId);
        }
    }

    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SHOW_PUBLIC_NEARBY_STATIONS_ON_MAP_BROADCAST_ACTION);
        intentFilter.addAction(REMOVE_PUBLIC_NEARBY_STATIONS_FROM_MAP_BROADCAST_ACTION);
        intentFilter.addAction(SHOW_EXACT_STATION_POI_ON_MAP_BROADCAST_ACTION);
        intentFilter.addAction(REMOVE_STATION_POI_FROM_MAP_BROADCAST_ACTION);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterReceivers() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
    }

    private void showNearbyStations(long nearbyStationId) {
        if (nearbyStationId != NO_PUBLIC_NEARBY_STATION_ID) {
            List<StopLocation> stopLocations = getStopLocations(nearbyStationId);
            showStopLocations(stopLocations);
        }
    }

    private void showStation(String stationId) {
        if (StringHelper.isBlank(stationId)) return;
        try {
            Location location = findStationLocation(stationId);
            showStationOnMap(location, stationId);
        } catch (SQLException e) {
            SelvimexLog.error("CORE_PUBLIC_STATION_MAP_CONTROLLER", "Could not get location for station with id " + stationId);
        }
    }

    private Location findStationLocation(String stationId) throws SQLException {
        return getQueryHelper().getLocationForStation(stationId);
    }

    private List<StopLocation> getStopLocations(long nearbyStationId) {
        List<StopLocation> locations;
        try {
            locations = getQueryHelper().getStopLocationsById(nearbyStationId);
        } catch (SQLException e) {
            // A database error gives an empty list instead of an exception, so the caller still
            // runs showStopLocations.
            locations = new ArrayList<>();
        }
        return locations;
    }

    public void showStationOnMap(Location location, String stationId) {
        // post an event on the application event bus
        CoreApplication.getEventBus().post(new MapPoiEvent());
        // update the active poi group
        mapView.applyPoiGroup("PoiGroupCompanySplatter");
        // pass the poi icon json to the map
        String stationIconJson = PoiIconJsonBuilder.stationIconJson(location, stationId);
        mapView.executeForAllComposites(stationIconJson);
    }

    public void hideStations() {
        // update the active poi group
        mapView.applyPoiGroup("PoiGroupStation");
    }

    public void showStopLocations(List<StopLocation> stopLocationList) {
        // post an event on the application event bus
        CoreApplication.getEventBus().post(new MapPoiEvent());
        // update the active poi group
        mapView.applyPoiGroup("PoiGroupCompanySplatter");
        // pass the poi icon json to the map
        String stopLocationsJson = PoiIconJsonBuilder.stopLocationsJson(stopLocationList);
        mapView.executeForAllComposites(stopLocationsJson);

        // fit the map around the recently plotted POIs
        DisplayBoundingBox targetBox = boundingBoxFinder.findBoundingBox(stopLocationList, (Location) null);
        boundingBoxCalculator.updateBoundingBox(targetBox, null);
        targetBox = boundingBoxCalculator.computeBoundingBox(targetBox, true);
        // computeBoundingBox returns null while the map has no usable height yet, so the camera
        // stays put until a later call.
        if (targetBox != null) {
            mapView.setBoundingBox(targetBox);
        }
    }

    private HafasLocationListQueryHelper getQueryHelper() {
        // Built on first use because getHafasHelper comes from the superclass and is only needed
        // once a station is looked up.
        if (queryHelper == null) {
            queryHelper = new HafasLocationListQueryHelper(getHafasHelper());
        }
        return queryHelper;
    }

    public void setMapView(MyvrMapView mapView) {
        this.mapView = mapView;
    }
}
