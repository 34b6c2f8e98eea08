/*
 * Builds the URL that asks the location service for stops near a coordinate. Parameter names, the
 * auth key and response options are read from LocationServiceSettings. The two-argument overload
 * takes the stop limit from settings and delegates to the three-argument form. That form then
 * sends the filled map through the inherited getURL.
 */
package com.selvimex.core.android.searchapi.hafas.url;

import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.hafasAPI.LocationServiceSettings;

import java.util.HashMap;
import java.util.Map;

public class HafasLocationNearbyServiceUrlParser extends HafasURLParser {
    public HafasLocationNearbyServiceUrlParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    @Override
    protected String getPath() {
        return mSettings.getHafasAPI().getLocationServiceSettings().getLocationNearbyBasePath();
    }

    /**
     * Coordinates arrive as strings and are passed through unchanged; the argument order is
     * longitude then latitude, which is the reverse of the order they are put into the map.
     */
    public String getNearbyLocations(String longitude, String latitude, int maxStops) {
        LocationServiceSettings hafasSettings =
                mSettings.getHafasAPI().getLocationServiceSettings();

        Map<String, String> urlRequestParametes = new HashMap<String, String>();

        urlRequestParametes.put(hafasSettings.getParameterNames().getLocationLatitude(), latitude);
        urlRequestParametes.put(hafasSettings.getParameterNames().getLocationLongitude(), longitude);
        // The stop limit is sent as its decimal text; for example 10 becomes "10".
        urlRequestParametes.put(hafasSettings.getParameterNames().getMaxNumberOfStops(), String.valueOf(maxStops));

        urlRequestParametes.put(hafasSettings.getParameterNames().getAuthenticationKey(),
                mSettings.getHafasAPI().getAuthKey());

        urlRequestParametes.put(hafasSettings.getParameterNames().getLanguage(), mAppCode);

        urlRequestParametes.put(hafasSettings.getParameterNames().getResponseEncoding(),
                hafasSettings.getParameterValues().getResponseEncoding());

        urlRequestParametes.put(hafasSettings.getParameterNames().getResponseFormat(),
                hafasSettings.getParameterValues().getResponseFormat());

        String url = getURL(urlRequestParametes);

        return url;
    }

    /**
     * Uses the default stop count configured in settings in place of a caller-supplied limit.
     */
    public String getNearbyLocations(String longitude, String latitude) {
        return getNearbyLocations(longitude, latitude,
                mSettings.getHafasAPI().getLocationServiceSettings().getParameterValues().getMaxNumberOfStops());
    }
}
