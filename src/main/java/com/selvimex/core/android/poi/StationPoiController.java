/*
 * Controller for station POIs backed by a transit database helper that is opened lazily and closed
 * in onDestroy. loadPoiData looks up a station's location and name by the id in the click options
 * and stores the POI only when a location is found. showDetail uses the click group to choose
 * between two actions. For the station group it opens the station detail fragment. For the route
 * start and end groups it loads a place by numeric id and sends a start or end icon JSON to every
 * map composite.
 */
package com.selvimex.core.android.poi;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.map.myvr.PoiIconJsonBuilder;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseHelper;
import com.selvimex.core.android.searchapi.hafas.orm.HafasLocationListQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;

public class StationPoiController extends BasePoiController {

    /**
     * Fetched lazily by getHafasDatabaseHelper. onDestroy closes it and sets it back to null.
     */
    private HafasDatabaseHelper hafasDatabaseHelper;
    private HafasLocationListQueryHelper locationListQueryHelper;

    /**
     * Hold the value for "My position" text
     */
    private String myPositionLabel;


    public StationPoiController(Context context, int containerId, int detailFragmentContainerId) {
        super(context, containerId, detailFragmentContainerId);
        myPositionLabel = context.getResources().getString(ResourceIds.route_my_position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared so that the getter below fetches a helper for this creation.
        hafasDatabaseHelper = null;

        // The query helper wraps the database helper. Both must exist before loadPoiData runs.
        locationListQueryHelper = new HafasLocationListQueryHelper(getHafasDatabaseHelper());

    }

    @Override
    public void onDestroy() {
        // The query helper is dropped before the database helper it wraps is closed.
        locationListQueryHelper = null;

        if (hafasDatabaseHelper != null) {
            hafasDatabaseHelper.close();
            hafasDatabaseHelper = null;
        }
        super.onDestroy();
    }

    public HafasDatabaseHelper getHafasDatabaseHelper() {
        if (hafasDatabaseHelper == null) {
            hafasDatabaseHelper = HafasDatabaseHelper.getHelper(mContext);
        }
        return hafasDatabaseHelper;
    }

    @Override
    protected void loadPoiData() {

        final String stationId = clickOptions.getData();

        final Location location = findLocation(stationId);
        final String stationName = findStationName(stationId);

        // Both lookups run first. A missing location stores nothing, while a null name is still
        // stored.
        if (location == null) {
            return;
        }

        storePoi(stationId, stationName, location.getLatitude(), location.getLongitude(), 1);
    }

    @Override
    protected void showDetail() {
        // Example: group "PoiGroupPublicRouteStart" with data "42" calls highlightStation(true,
        // 42). Non-numeric data makes parseLong throw NumberFormatException.
        final String group = clickOptions.getGroup();

        if (group.equals("PoiGroupStation")) {

            final String stationId = clickOptions.getData();

            // This sentinel id suppresses the detail fragment.
            if (!"com.selvimex.core.android.poi.NotValidStationId".equals(stationId)) {
                HafasLocationPoiDetailFragment.newInstance((BaseFragmentActivity) mContext,
                        displayMode, containerId, displayMode, stationId);
            }
        } else if (group.equals("PoiGroupPublicRouteStart") || group.equals("PoiGroupPublicRouteEnd")) {
            final String rawDatabaseId = clickOptions.getData();

            if (!StringHelper.isBlank(rawDatabaseId)) {
                final Long databaseId = Long.valueOf(Long.parseLong(rawDatabaseId));
                // Blank data and the value -666 skip highlighting.
                if (-666L != databaseId) {
                    highlightStation(group.equals("PoiGroupPublicRouteStart"), Long.parseLong(rawDatabaseId));
                }
            }
        }
    }

    private Location findLocation(String stationId) {
        Location location = null;
        try {
            // A failed query is printed and treated as no location.
            location = locationListQueryHelper.getLocationForStation(stationId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return location;
    }

    private String findStationName(String stationId) {
        String stationName = null;

        try {
            stationName = locationListQueryHelper.getNameForStation(stationId);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return stationName;
    }

    @Override
    protected String getGroupName() {
        return "PoiGroupStation";
    }

    @Override
    protected void addFilterActions(IntentFilter intentFilter) {
        super.addFilterActions(intentFilter);

        intentFilter.addAction("com.selvimex.core.android.map.PublicStationsMapController.HighlightStationLocationBroadcastAction");
    }
    
    @Override
    protected CoreSearchResult.DisplayType getDisplayType(){
    	return CoreSearchResult.DisplayType.UNKNOWN;
    }

    @Override
    protected void logClick() {
    }

    private void highlightStation(boolean isStart, long databaseId) {

        Place place = findPlace(databaseId);

        SelvimexLog.info("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER", "Place POI needs to be highlighted");

        if (place != null) {
            final Location location = new Location("SELVIMEX_API_PROVIDER");
            // The place's coordinates are stored as strings, and a non-numeric value makes
            // parseDouble throw.
            location.setLatitude(Double.parseDouble(place.getLat()));
            location.setLongitude(Double.parseDouble(place.getLon()));

            final String typeJson;

            if (isStart) {
                typeJson = PoiIconJsonBuilder.publicRouteStartJson(databaseId, location);
            } else {
                typeJson = PoiIconJsonBuilder.publicRouteEndJson(databaseId, location);
            }

            // The same icon JSON is applied to every composite of the map view.
            mapView.executeForAllComposites(typeJson);
        }
    }

    /**
     * A failed lookup is logged and null is returned, in which case highlightStation draws
     * nothing.
     */
    private Place findPlace(long databaseId) {
        Place place = null;
        try {
            final HafasDatabaseHelper helper = getHafasDatabaseHelper();

            place = helper.getPlaceDao().queryForId(databaseId);
        } catch (SQLException e) {
            SelvimexLog.error("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER", "Failed to get place with id: " + databaseId);
        }
        return place;
    }
}
