/*
 * Builds the route API request URL. The domain, path and supported languages come from the app's
 * route settings, and the query parameter names and fixed values come from Settings. getURL
 * collects the single-valued parameters into a map for the inherited getURL(Map), then appends the
 * avoid options itself. getApiRouteLangauge picks the language value from the configured language
 * and the supported list.
 */
package com.selvimex.core.android.searchapi.getapi.route;

import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.settings.model.Settings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetAPIRouteURLParser extends URLParser {

    /**
     * The language requested at construction; if it is blank or unsupported, the Settings default
     * is sent instead.
     */
    private String mRouteApiLanguage;

    public GetAPIRouteURLParser(Settings settings, String version,
                                String routeApiLanguage) {
        super(settings, version);
        mRouteApiLanguage = routeApiLanguage;
    }

    @Override
    protected String getBaseUrl() {
        return mSettings.getAppSettings().getRouteSettings().getSelvimexRouteSettings()
                .getRouteApiDomain();
    }

    @Override
    protected String getPath() {
        return mSettings.getAppSettings().getRouteSettings().getSelvimexRouteSettings()
                .getRouteApiPath();
    }

    public String getURL(RouteWaypoint startWayPoint, RouteWaypoint viaWayPoint,
                         RouteWaypoint endWayPoint, boolean avoidHighways, boolean avoidFerries,
                         boolean avoidTollways, boolean shortestRouteSelected) {

        Map<String, String> parameters = new HashMap<String, String>();

        String waypoints;

        // Waypoints are joined with ";" in route order: with start S, via V and end E this gives
        // "S;V;E", and without a via point "S;E". The exact text of each depends on
        // RouteWaypoint.toString.
        if (null != viaWayPoint) {
            waypoints = startWayPoint.toString() + ";" + viaWayPoint.toString() + ";"
                    + endWayPoint.toString();

        } else {
            waypoints = startWayPoint.toString() + ";" + endWayPoint.toString();
        }

        parameters.put(mSettings.getGetApiWaypointsParameter(), waypoints);
        parameters.put(mSettings.getGetApiGeometryParameter(), mSettings.getGetApiGeometryValue());
        parameters.put(mSettings.getGetApiGeometryResolutionParameter(), mSettings.getGetApiGeometryResolutionValue());
        parameters.put(mSettings.getGetApiLanguageParameter(), getApiRouteLangauge());
        parameters.put(mSettings.getGetApiContentTypeParameter(), mSettings.getGetApiContentTypeValue());
        parameters.put(mSettings.getGetApiInstructionsParameter(), mSettings.getGetApiInstructionsValue());
        // Shortest is only ever added; when the flag is false, the parameter is left out.
        if (shortestRouteSelected) {
            parameters.put(mSettings.getGetApiShortestFastestParameter(), mSettings.getGetApiShortestValue());
        }
        // The avoid options share one parameter name, which a map can hold only once, so each is
        // appended as its own "&name=value" after the mapped query. With highways and tollways
        // set, this yields "...&avoid=H&avoid=T" for name avoid and values H and T.
        StringBuilder sb = new StringBuilder();
        sb.append(getURL(parameters));

        String avoidParameter = mSettings.getGetApiAvoidParameter();

        if (avoidHighways) {
            sb.append("&" + avoidParameter + "=" + mSettings.getGetApiAvoidHighwaysValue());
        }
        if (avoidFerries) {
            sb.append("&" + avoidParameter + "=" + mSettings.getGetApiAvoidFerriesValue());
        }
        if (avoidTollways) {
            sb.append("&" + avoidParameter + "=" + mSettings.getGetApiAvoidTollwaysValue());
        }

        return sb.toString();
    }

    /**
     * Falls back to the default when the supported list is empty or no language was requested.
     * Otherwise it returns the first supported entry that matches, ignoring case, in the list's
     * own spelling. With supported ["en","sv"], a request of "SV" gives "sv" and "de" gives the
     * default.
     */
    private String getApiRouteLangauge() {
        String defaultLanguage = mSettings.getGetApiLanguageValue();

        List<String> supportedLanguages =
                mSettings.getAppSettings().getRouteSettings().getSelvimexRouteSettings()
                        .getSupportedLanguages();

        if (supportedLanguages.isEmpty() || StringHelper.isBlank(mRouteApiLanguage)) {
            return defaultLanguage;
        }

        for (String language : supportedLanguages) {
            if (StringHelper.equalsIgnoreCase(language, mRouteApiLanguage)) {
                return language;
            }
        }
        return defaultLanguage;
    }
}
