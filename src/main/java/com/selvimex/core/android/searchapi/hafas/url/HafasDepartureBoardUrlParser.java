/*
 * Builds the request URL for a station's departure board. Parameter names and fixed values come
 * from the DepartureBoardSettings in Settings, and getPath supplies that service's path. The
 * station id, formatted date and time, auth key, app code and response options go into a map. An
 * optional destination id is added to the same map, and the inherited getURL then turns the map
 * into the final URL.
 */
package com.selvimex.core.android.searchapi.hafas.url;

import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.hafasAPI.DepartureBoardSettings;
import com.selvimex.core.android.util.StringHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HafasDepartureBoardUrlParser extends HafasURLParser {
    public HafasDepartureBoardUrlParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    @Override
    protected String getPath() {
        return mSettings.getHafasAPI().getDepartureBoardSettings().getServicePath();
    }

    public String getDepartureBoardURL(String publicTransportId, String destinationStationId, Date time) {
        Map<String, String> urlRequestParametes = getDepartureBoardUrlRequestParametes(publicTransportId, time);
        // When StringHelper.isBlank reports the destination id blank, the destination parameter is
        // left out entirely rather than sent empty.
        if(!StringHelper.isBlank(destinationStationId)) {
            urlRequestParametes.put(
                    mSettings.getHafasAPI().getDepartureBoardSettings().getParameterNames().getDestinationStationId(),
                    destinationStationId);
        }
        // The map is handed to the inherited getURL, which turns the finished parameter set into
        // the URL string.
        String url = getURL(urlRequestParametes);

        return url;
    }

    private Map<String, String> getDepartureBoardUrlRequestParametes(String publicTransportId, Date time) {
        DepartureBoardSettings hafasSettings =
                mSettings.getHafasAPI().getDepartureBoardSettings();

        // A HashMap keeps no insertion order, and if two settings entries share a parameter name
        // the later put replaces the earlier value.
        Map<String, String> urlRequestParametes = new HashMap<String, String>();

        urlRequestParametes.put(
                hafasSettings.getParameterNames().getPublicTransportId(), publicTransportId);

        // The single Date is split into a yyyy-MM-dd date and an HH:mm time with fresh formatters
        // in the device's default zone, so seconds are dropped.
        urlRequestParametes.put(hafasSettings.getParameterNames().getDate(),
                new SimpleDateFormat("yyyy-MM-dd").format(time));
        urlRequestParametes.put(hafasSettings.getParameterNames().getTime(),
                new SimpleDateFormat("HH:mm").format(time));

        urlRequestParametes.put(hafasSettings.getParameterNames().getAuthenticationKey(),
                mSettings.getHafasAPI().getAuthKey());

        // The language parameter carries the app code given to the constructor unchanged.
        urlRequestParametes.put(hafasSettings.getParameterNames().getLanguage(), mAppCode);

        urlRequestParametes.put(hafasSettings.getParameterNames().getResponseEncoding(),
                hafasSettings.getParameterValues().getResponseEncoding());

        urlRequestParametes.put(hafasSettings.getParameterNames().getResponseFormat(),
                hafasSettings.getParameterValues().getResponseFormat());

        urlRequestParametes.put(hafasSettings.getParameterNames().getDisableEquivs(),
                hafasSettings.getParameterValues().getDisableEquivs());

        return urlRequestParametes;
    }
}
