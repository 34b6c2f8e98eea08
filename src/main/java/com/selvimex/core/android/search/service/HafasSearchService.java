/*
 * Runs a Hafas trip search between two waypoints. createSearchIntent packs the waypoints, the
 * origin and destination names, the departure time selection and eight transport-mode flags into
 * intent extras, and startSearch starts the service with that intent. onStartCommand installs a
 * trip persistor on the shared Hafas database helper. performLookup checks the intent action and
 * then reads the extras back to build the trip URL with TripUrlParser before calling doRequest.
 * The keys written in createSearchIntent and read by the private getters must match.
 */
package com.selvimex.core.android.search.service;

import android.content.Context;
import android.content.Intent;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.prefs.TimeSelection;
import com.selvimex.core.android.routesearch.RouteOptions;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.hafas.HafasTripParser;
import com.selvimex.core.android.searchapi.hafas.model.TripResponse;
import com.selvimex.core.android.searchapi.hafas.orm.HafasTripPersistor;
import com.selvimex.core.android.searchapi.hafas.url.TripUrlParser;

/**
 * Service that looks up Hafas trips between two waypoints.
 */
public class HafasSearchService extends HafasService<TripResponse> {

    private TripUrlParser tripUrlParser;

    public static Intent createSearchIntent(Context context, RouteWaypoint startWp, RouteWaypoint endWp, String originName, String destinationName, TimeSelection departTime, RouteOptions transportOp) {
        Intent intent = new Intent(context, HafasSearchService.class);
        // This action equals the broadcast action, and performLookup only sends a request when the
        // intent action passes its check against it.
        intent.setAction("com.selvimex.core.android.search.hafas.HAFAS_SEARCH");
        intent.putExtra("com.selvimex.core.android.search.service.HAFAS_ORIGIN_NAME", originName);
        intent.putExtra("com.selvimex.core.android.search.service.HAFAS_DESTINATION_NAME", destinationName);
        // This is read back in getTransportOptions through TimeSelection.fromIntent, so both sides
        // must use the same extras.
        departTime.writeToIntent(intent);

        // Each mode flag that is missing when the intent is read defaults to true, so an intent
        // built without them allows every mode.
        intent.putExtra("PUBLIC_ROUTE_OPTION_BUS", transportOp.isBus());
        intent.putExtra("PUBLIC_ROUTE_OPTION_TRAIN", transportOp.isTrain());
        intent.putExtra("PUBLIC_ROUTE_OPTION_SUBWAY", transportOp.isSubway());
        intent.putExtra("PUBLIC_ROUTE_OPTION_TRAM", transportOp.isTram());
        intent.putExtra("PUBLIC_ROUTE_OPTION_FERRY", transportOp.isFerry());
        intent.putExtra("PUBLIC_ROUTE_OPTION_AIR", transportOp.isAir());
        intent.putExtra("PUBLIC_ROUTE_OPTION_SHIP", transportOp.isShip());
        intent.putExtra("PUBLIC_ROUTE_OPTION_EXPRESS_BOAT", transportOp.isExpressBoat());

        // The start and end waypoints are written by separate methods and read back by the
        // matching readStart and readEnd methods.
        startWp.writeStartWaypointToIntent(intent);
        endWp.writeEndWaypointToIntent(intent);

        return intent;
    }

    public static void startSearch(Context context, RouteWaypoint startWp, RouteWaypoint endWp, String originName, String destinationName, TimeSelection departTime, RouteOptions transportOp) {
        Intent intent = createSearchIntent(context, startWp, endWp, originName, destinationName, departTime, transportOp);
        startService(context, intent);
    }

    public static void startService(Context context, Intent intent) {
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new trip persistor is created on each start command, before the superclass handles the
        // intent.
        mObjectPersistor = new HafasTripPersistor(getDatabaseHelper());
        return super.onStartCommand(intent, flags, startId);
    }

    private void sendRequest() {
        mAPIParser = new HafasTripParser();
        tripUrlParser = new TripUrlParser(getSettings(), getString(ResourceIds.appCode));
        // getTransportOptions supplies the TimeSelection read from the intent, not the mode flags.
        // The eight flags follow in the order bus, train, subway, tram, ferry, air, ship, express
        // boat.
        String url = tripUrlParser.getURL(getStartWaypoint(), getEndWaypoint(), getOriginName(), getDestinationName(), getTransportOptions(), isBusEnabled(), isTrainEnabled(), isSubwayEnabled(), isTramEnabled(), isFerryEnabled(), isAirEnabled(), isShipEnabled(), isExpressBoatEnabled());
        doRequest(url);
    }

    @Override
    protected String getBroadcastAction() {
        return "com.selvimex.core.android.search.hafas.HAFAS_SEARCH";
    }

    @Override
    protected void performLookup() {
        // An intent whose action fails this check gets no request at all.
        if (StringHelper.contains("com.selvimex.core.android.search.hafas.HAFAS_SEARCH", mSearchIntent.getAction())) {
            sendRequest();
        }
    }

    @Override
    protected Class<TripResponse> getResponseClass() {
        return TripResponse.class;
    }

    private RouteWaypoint getStartWaypoint(){
        return RouteWaypoint.readStartWaypointFromIntent(mSearchIntent);
    }

    private RouteWaypoint getEndWaypoint(){
        return RouteWaypoint.readEndWaypointFromIntent(mSearchIntent);
    }

    private String getOriginName(){
        return mSearchIntent.getStringExtra("com.selvimex.core.android.search.service.HAFAS_ORIGIN_NAME");
    }

    private String getDestinationName(){
        return mSearchIntent.getStringExtra("com.selvimex.core.android.search.service.HAFAS_DESTINATION_NAME");
    }

    private TimeSelection getTransportOptions(){
        return TimeSelection.fromIntent(mSearchIntent);
    }

    /**
     * This defaults to true, as do the other mode getters below, so a missing flag enables that
     * mode.
     */
    private boolean isBusEnabled() {
        return mSearchIntent.getBooleanExtra("PUBLIC_ROUTE_OPTION_BUS", true);
    }

    private boolean isTrainEnabled() {
        return mSearchIntent.getBooleanExtra("PUBLIC_ROUTE_OPTION_TRAIN", true);
    }

    private boolean isSubwayEnabled() {
        return mSearchIntent.getBooleanExtra("PUBLIC_ROUTE_OPTION_SUBWAY", true);
    }

    private boolean isTramEnabled() {
        return mSearchIntent.getBooleanExtra("PUBLIC_ROUTE_OPTION_TRAM", true);
    }

    private boolean isFerryEnabled() {
        return mSearchIntent.getBooleanExtra("PUBLIC_ROUTE_OPTION_FERRY", true);
    }

    private boolean isAirEnabled() {
        return mSearchIntent.getBooleanExtra("PUBLIC_ROUTE_OPTION_AIR", true);
    }

    private boolean isShipEnabled(){
        return mSearchIntent.getBooleanExtra("PUBLIC_ROUTE_OPTION_SHIP", true);
    }

    private boolean isExpressBoatEnabled() {
        return mSearchIntent.getBooleanExtra("PUBLIC_ROUTE_OPTION_EXPRESS_BOAT", true);
    }
}
