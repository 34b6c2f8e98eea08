/*
 * Builds a trip-search URL from origin and destination waypoints, their display names, a
 * TimeSelection and one flag per transport mode. All parameter names and fixed values come from
 * the trip service section of HafasAPI settings. The method fills a map with coordinates, names,
 * date, time, auth key, app code and response options. It adds an arrival flag and one avoid entry
 * per disabled mode, then passes the map to the inherited getURL(Map).
 */
package com.selvimex.core.android.searchapi.hafas.url;

import com.selvimex.core.android.prefs.TimeSelection;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.settings.model.HafasAPI;
import com.selvimex.core.android.settings.model.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TripUrlParser extends HafasURLParser {
    public TripUrlParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    /**
     * Overloads the inherited getURL(Map) with trip-specific inputs and still ends by calling it.
     */
    public String getURL(
            RouteWaypoint origin, RouteWaypoint destination,
            String originText, String destinationText,
            TimeSelection timeSelection, boolean bus, boolean train, boolean metro,
            boolean tram, boolean ferry, boolean flight, boolean ship, boolean expBoat){

        HafasAPI hafasSettings = mSettings.getHafasAPI();
        // The one Date from the selection feeds both the date and the time parameters below.
        Date date = timeSelection.getDate();
        Map<String, String> urlRequestParameters = new HashMap<String, String>();

        // Latitude and longitude are written with Double.toString, so a value like 55.5 is sent as
        // "55.5".
        urlRequestParameters.put(
                hafasSettings.getTripServiceSettings().getParameterNames().getOriginLatitude(),
                Double.toString(origin.getLatitude()));
        urlRequestParameters.put(
                hafasSettings.getTripServiceSettings().getParameterNames().getOriginLongitude(),
                Double.toString(origin.getLongitude()));
        urlRequestParameters.put(
                hafasSettings.getTripServiceSettings().getParameterNames().getOriginNameParameter(),
                originText);

        urlRequestParameters.put(
                hafasSettings.getTripServiceSettings().getParameterNames().getDestinationLatitude(),
                Double.toString(destination.getLatitude()));
        urlRequestParameters.put(
                hafasSettings.getTripServiceSettings().getParameterNames().getDestinationLongitude(),
                Double.toString(destination.getLongitude()));
        urlRequestParameters.put(
                hafasSettings.getTripServiceSettings().getParameterNames().getDestinationNameParameter(),
                destinationText);

        // Formatting uses the device's default time zone, and the HH:mm pattern drops seconds.
        urlRequestParameters.put(
                hafasSettings.getTripServiceSettings().getParameterNames().getDateParameterKey(),
                new SimpleDateFormat("yyyy-MM-dd").format(date));
        urlRequestParameters.put(
                hafasSettings.getTripServiceSettings().getParameterNames().getTimeParameterKey(),
                new SimpleDateFormat("HH:mm").format(date));

        urlRequestParameters.put(
                hafasSettings.getTripServiceSettings().getParameterNames().getAuthenticationKey(),
                hafasSettings.getAuthKey());

        urlRequestParameters.put(
                hafasSettings.getTripServiceSettings().getParameterNames().getLanguage(),
                mAppCode);

        urlRequestParameters.put(
                hafasSettings.getTripServiceSettings().getParameterNames().getResponseEncoding(),
                hafasSettings.getTripServiceSettings().getParameterValues().getResponseEncoding());

        urlRequestParameters.put(
                hafasSettings.getTripServiceSettings().getParameterNames().getResponseFormat(),
                hafasSettings.getTripServiceSettings().getParameterValues().getResponseFormat());

        // Only arrival searches send a flag, with the value "1"; departure searches send no
        // parameter, leaving the service's default in place.
        if(!timeSelection.isDeparture())   {
            urlRequestParameters.put(
                    hafasSettings.getTripServiceSettings().getParameterNames().getSearchForArrival(),
                    "1");
        }

        // Every disabled mode sends its own configured parameter name with this same shared value,
        // while enabled modes add nothing. For example, bus false with all other flags true adds
        // only the bus entry.
        String avoidOptionValue =
                hafasSettings.getTripServiceSettings().getParameterValues().getAvoidOptionValue();

        if(!flight)
            urlRequestParameters.put(
                    hafasSettings.getTripServiceSettings().getParameterNames().getUseFlightName(),
                    avoidOptionValue);

        if(!train)
            urlRequestParameters.put(
                    hafasSettings.getTripServiceSettings().getParameterNames().getUseTrainName(),
                    avoidOptionValue);

        if(!bus)
            urlRequestParameters.put(
                    hafasSettings.getTripServiceSettings().getParameterNames().getUseBusName(),
                    avoidOptionValue);

        if(!tram)
            urlRequestParameters.put(
                    hafasSettings.getTripServiceSettings().getParameterNames().getUseTramName(),
                    avoidOptionValue);

        if(!metro)
            urlRequestParameters.put(
                    hafasSettings.getTripServiceSettings().getParameterNames().getUseMetroName(),
                    avoidOptionValue);

        if(!expBoat)
            urlRequestParameters.put(
                    hafasSettings.getTripServiceSettings().getParameterNames().getUseExpBoatName(),
                    avoidOptionValue);

        if(!ship)
            urlRequestParameters.put(
                    hafasSettings.getTripServiceSettings().getParameterNames().getUseShipName(),
                    avoidOptionValue);

        if(!ferry)
            urlRequestParameters.put(
                    hafasSettings.getTripServiceSettings().getParameterNames().getUseFerryName(),
                    avoidOptionValue);

        // The finished map, with mode entries present only for modes switched off, is turned into
        // the URL by the parent class.
        return getURL(urlRequestParameters);
    }

    @Override
    protected String getPath() {
        // Supplies the trip service path from settings for this parser.
        return mSettings.getHafasAPI().getTripServiceSettings().getTripPath();
    }
}
