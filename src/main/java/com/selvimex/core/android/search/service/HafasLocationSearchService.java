/*
 * Runs a Hafas location lookup in the background, either for stops near a coordinate or for places
 * matching text the user typed. startNearbySearch builds an intent with createNearbyIntent and
 * starts the service with it. onStartCommand installs a location-list persistor on the lazily
 * opened Hafas database helper. performLookup then picks the URL builder from the action extra and
 * sends the request with doRequest. Every search parameter is read back from mSearchIntent, so the
 * extra keys written in createNearbyIntent and read by the getters must stay identical.
 */
package com.selvimex.core.android.search.service;

import android.content.Context;
import android.content.Intent;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.searchapi.hafas.HafasLocationServiceResponseParser;
import com.selvimex.core.android.searchapi.hafas.model.location.LocationServiceResponse;
import com.selvimex.core.android.searchapi.hafas.orm.HafasLocationListPersistor;
import com.selvimex.core.android.searchapi.hafas.url.HafasLocationNameServiceUrlParser;
import com.selvimex.core.android.searchapi.hafas.url.HafasLocationNearbyServiceUrlParser;

/**
 * Service that looks up Hafas locations, either by name or near a given position.
 */
public class HafasLocationSearchService extends HafasService<LocationServiceResponse> {

    /**
     * Only one of these two builders is assigned per lookup, depending on the action extra, and it
     * is created again on each lookup.
     */
    private HafasLocationNameServiceUrlParser nameUrlParser;
    private HafasLocationNearbyServiceUrlParser nearbyUrlParser;

    public static void startNearbySearch(Context context, String originLongitude, String originLatitude) {
        SelvimexLog.debug("CORE_HAFAS_LOCATION_SEARCH_SERVICE", "Hafas LocationSearchService.Nearby search started");
        Intent intent = createNearbyIntent(context, originLongitude, originLatitude);
        startSearchService(context, intent);
    }

    private static void startSearchService(Context context, Intent intent) {
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new persistor is made on every start command and replaces the previous one; it is set
        // before the superclass handles the intent.
        mObjectPersistor = new HafasLocationListPersistor(getDatabaseHelper());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected Class<LocationServiceResponse> getResponseClass() {
        return LocationServiceResponse.class;
    }

    @Override
    protected String getBroadcastAction() {
        // The same string is set as the intent action in createNearbyIntent.
        return "com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION";
    }


    @Override
    protected void performLookup() {
        // The response parser is assigned before the branch, so both kinds of search parse with
        // it.
        mAPIParser = new HafasLocationServiceResponseParser();

        // The action comparison ignores case; any action matching neither value reaches the
        // RuntimeException below.
        if (StringHelper.equalsIgnoreCase("HAFAS_LOCATION_NEARBY_SEARCH", getSearchAction())) {
            nearbyUrlParser = new HafasLocationNearbyServiceUrlParser(getSettings(), getString(ResourceIds.appCode));
            // getMaxStops falls back to 0 when the extra is missing, so any value of 0 or less
            // uses the URL builder's own default; for example 5 asks for at most 5 stops.
            if (getMaxStops() > 0){
                SelvimexLog.debug("CORE_HAFAS_LOCATION_SEARCH_SERVICE", "Hafas Location.Nearby search for maximum " + getMaxStops() + " stops");
                doRequest(nearbyUrlParser.getNearbyLocations(getOriginLongitude(), getOriginLatitude(), getMaxStops()));
            } else {
                SelvimexLog.debug("CORE_HAFAS_LOCATION_SEARCH_SERVICE", "Hafas Location.Nearby search for default maximum stops");
                doRequest(nearbyUrlParser.getNearbyLocations(getOriginLongitude(), getOriginLatitude()));
            }
        } else if (StringHelper.equalsIgnoreCase("HAFAS_LOCATION_NAME_SEARCH", getSearchAction())) {
            nameUrlParser = new HafasLocationNameServiceUrlParser(getSettings(), getString(ResourceIds.appCode));
            // createNearbyIntent only covers nearby search, so a name search intent must itself
            // carry the action value "HAFAS_LOCATION_NAME_SEARCH" and the user input extra.
            doRequest(nameUrlParser.getUrl(getUserInput()));
        } else {
            throw new RuntimeException("Hafas location search service started with unknown action");
        }
    }

    private String getSearchAction() {
        return mSearchIntent.getStringExtra("com.selvimex.core.android.search.service.HafasLocationSearchService.HAFAS_LOCATION_SEARCH_ACTION");
    }

    public static Intent createNearbyIntent(Context context, String originLongitude, String originLatitude) {
        Intent intent = new Intent(context, HafasLocationSearchService.class);
        intent.setAction("com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION");
        // No max-stops extra is written here, so a search started from this intent uses the
        // default stop count unless the caller adds that extra.
        intent.putExtra("com.selvimex.core.android.search.service.HafasLocationSearchService.HAFAS_LOCATION_SEARCH_ACTION", "HAFAS_LOCATION_NEARBY_SEARCH");
        intent.putExtra("com.selvimex.core.android.search.service.HafasLocationSearchService.HAFAS_LOCATION_ORIGIN_LONGITUDE_KEY", originLongitude);
        intent.putExtra("com.selvimex.core.android.search.service.HafasLocationSearchService.HAFAS_LOCATION_ORIGIN_LATITUDE_KEY", originLatitude);
        return intent;
    }


    public String getUserInput(){
        return mSearchIntent.getStringExtra("com.selvimex.core.android.search.service.HafasLocationSearchService.USER_INPUT_KEY");
    }

    public String getOriginLatitude(){
        return mSearchIntent.getStringExtra("com.selvimex.core.android.search.service.HafasLocationSearchService.HAFAS_LOCATION_ORIGIN_LATITUDE_KEY");
    }

    public String getOriginLongitude(){
        return mSearchIntent.getStringExtra("com.selvimex.core.android.search.service.HafasLocationSearchService.HAFAS_LOCATION_ORIGIN_LONGITUDE_KEY");
    }

    public int getMaxStops(){
        return mSearchIntent.getIntExtra("com.selvimex.core.android.search.service.HafasLocationSearchService.HAFAS_LOCATION_MAX_STOPS_KEY", 0);
    }

}
