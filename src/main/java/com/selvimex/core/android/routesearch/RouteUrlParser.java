package com.selvimex.core.android.routesearch;

import android.net.Uri;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.Map;

/**
 * Builds web urls for route searches.
 */
public class RouteUrlParser extends URLParser {


    /**
     * Instantiates new url parser.
     *
     * @param settings reference to global settings of application.
     * @param appCode the app code to use in construction of web url.
     */
    public RouteUrlParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    /**
     * Gets the base url that is applicable for current appCode.
     * @return base url.
     */
    @Override
    protected String getBaseUrl() {
        Map<String, String> url = mSettings.getAppSettings().getRouteSearchBaseWebUrl();

        // The base URL is chosen per app code.
        final String realUrl = url.get(mAppCode);

        // if we get null just get the first url in map
        if (realUrl == null) {
            // Falls back to whichever entry the map iterates first, so the result depends on the
            // map's ordering. An empty map throws NoSuchElementException.
            Map.Entry<String, String> baseUrlEntry = url.entrySet().iterator().next();

            return baseUrlEntry.getValue();
        }

        return realUrl;
    }

    /**
     * Gets the path that web site expects in order to perform search.
     * @return path part of url.
     */
    @Override
    protected String getPath() {
        return mSettings.getAppSettings().getRouteSearchWebUrlPath();
    }

    /**
     * Build the Route url.
     * @param fromLocationName The name of the from location.
     * @param toLocationName The name of the to location.
     * @param fromWaypoint The from waypoint.
     * @param toDestination The destination waypoint.
     * @return RouteUrl.
     */
    public String buildRouteUrl(String fromLocationName, String toLocationName,
                                   RouteWaypoint fromWaypoint, RouteWaypoint toDestination) {
        final Uri.Builder baseAndPathURL = getBaseAndPathURL();
        // Each endpoint becomes one path segment of the form "name|lat|lon", for example
        // "Central|59.33|18.06". appendPath encodes the segment, so pipes and spaces in the name
        // end up percent-encoded.
        String fromLoc = String.format("%s|%s|%s",
                fromLocationName, fromWaypoint.getLatitude(), fromWaypoint.getLongitude());

        // The from segment must be appended before the to segment; the path order carries the
        // direction.
        baseAndPathURL.appendPath(fromLoc);

        String toLoc = String.format("%s|%s|%s",
                toLocationName, toDestination.getLatitude(), toDestination.getLongitude());
        baseAndPathURL.appendPath(toLoc);
        final String url = baseAndPathURL.build().toString();
        SelvimexLog.debug("CORE_URL_PARSER", "Url: " + url);

        return  url;
    }
}
