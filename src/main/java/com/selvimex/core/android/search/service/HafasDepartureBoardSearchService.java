/*
 * Builds and starts a departure-board search for public transport and performs its lookup. The
 * static start and createIntent methods pack a departure station id, an optional destination
 * station id and a departure time into an intent aimed at this service. On each start the service
 * installs a departure-board persistor, then hands over to the superclass's start handling. When
 * the superclass calls performLookup, the service reads the three values back from mSearchIntent,
 * builds the departure-board URL from the current settings and app code, and passes it to
 * doRequest.
 */
package com.selvimex.core.android.search.service;

import android.content.Context;
import android.content.Intent;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.searchapi.hafas.HafasDepartureBoardParser;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoardResponse;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDepartureBoardPeristor;
import com.selvimex.core.android.searchapi.hafas.url.HafasDepartureBoardUrlParser;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.Date;

public class HafasDepartureBoardSearchService extends HafasService<DepartureBoardResponse> {

    private static final String HAFAS_DEPARTURE_BOARD_SEARCH = "com.selvimex.core.android.search.service.HafasDepartureBoardSearchService.HAFAS_DEPARTURE_BOARD_SEARCH";
    /**
     * Each extra key is prefixed with the class name, so it cannot collide with extras from other
     * services that share the intent.
     */
    private static final String DEPARTURE_STATION_ID_KEY = HafasDepartureBoardSearchService.class.getName() + ".PUBLIC_TRANSPORT_ID_KEY";
    private static final String DESTINATION_STATION_ID_KEY = HafasDepartureBoardSearchService.class.getName() + ".PUBLIC_DESTINATION_TRANSPORT_ID_KEY";
    private static final String DATE_TIME_KEY = HafasDepartureBoardSearchService.class.getName() + ".DATE_TIME_KEY";


    /**
     * Start the service with full start intent.
     *
     * @param context            the context
     * @param intentPlaceId      id of the starting stopPlace/station
     * @param toIntentPlaceId    id for the destination stopPlace/station
     * @param departureDateField date for trip
     */
    public static void start(Context context, String intentPlaceId, String toIntentPlaceId, Date departureDateField) {
        Intent departureBoardIntent = createIntent(context, intentPlaceId, toIntentPlaceId, departureDateField);
        context.startService(departureBoardIntent);
    }

    public static Intent createIntent(Context context, String intentPlaceId, String toIntentPlaceId, Date departureDateField) {
        Intent departureBoardIntent = new Intent(context, HafasDepartureBoardSearchService.class);
        departureBoardIntent.setAction(HAFAS_DEPARTURE_BOARD_SEARCH);
        departureBoardIntent.putExtra(DEPARTURE_STATION_ID_KEY, intentPlaceId);
        // A null or blank destination is left out, so getDestinationStationId then returns null
        // and the URL is built without a destination.
        if (!StringHelper.isBlank(toIntentPlaceId)) {
            departureBoardIntent.putExtra(DESTINATION_STATION_ID_KEY, toIntentPlaceId);
        }
        // The date is stored as epoch milliseconds. departureDateField must not be null, because
        // getTime is called on it.
        departureBoardIntent.putExtra(DATE_TIME_KEY, departureDateField.getTime());
        return departureBoardIntent;
    }

    private HafasDepartureBoardUrlParser urlParser;

    /* (non-Javadoc)
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new persistor is built on every start command, before the superclass runs, so each
        // start uses a fresh persistor over the current database helper.
        mObjectPersistor = new HafasDepartureBoardPeristor(getDatabaseHelper());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected Class<DepartureBoardResponse> getResponseClass() {
        return DepartureBoardResponse.class;
    }

    @Override
    protected String getBroadcastAction() {
        return HAFAS_DEPARTURE_BOARD_SEARCH;
    }

    @Override
    protected void performLookup() {
        // The URL parser and the response parser are rebuilt on each lookup, so a settings change
        // between searches takes effect on the next request.
        urlParser = new HafasDepartureBoardUrlParser(getSettings(), getString(ResourceIds.appCode));
        mAPIParser = new HafasDepartureBoardParser();

        SelvimexLog.debug("CORE_HAFAS_DEAPRTURE_BOARD_SEARCH_SERVICE", "Departure board search:\n For station id: " + getDepartureStationId() + "\nTo station: " + getDestinationStationId());
        doRequest(urlParser.getDepartureBoardURL(getDepartureStationId(), getDestinationStationId(), getDepartureDateTime()));

    }

    private String getDepartureStationId() {
        return mSearchIntent.getStringExtra(DEPARTURE_STATION_ID_KEY);
    }

    private String getDestinationStationId() {
        return mSearchIntent.getStringExtra(DESTINATION_STATION_ID_KEY);
    }

    private Date getDepartureDateTime() {
        // If the intent has no time extra, the search uses the current time at the moment of the
        // call.
        return new Date(mSearchIntent.getLongExtra(DATE_TIME_KEY, System.currentTimeMillis()));
    }

}
