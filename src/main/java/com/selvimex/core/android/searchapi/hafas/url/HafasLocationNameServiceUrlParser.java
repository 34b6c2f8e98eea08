/*
 * Builds the stop-by-name request: the base URL is the Hafas domain, the path comes from the
 * location service settings, and getUrl adds the query parameters.
 */
package com.selvimex.core.android.searchapi.hafas.url;

import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.hafasAPI.LocationServiceSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request URL of the Hafas stop search by name.
 */
public class HafasLocationNameServiceUrlParser extends HafasURLParser {

    public HafasLocationNameServiceUrlParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    @Override
    protected String getPath() {
        return mSettings.getHafasAPI().getLocationServiceSettings().getLocationNameBasePath();
    }

    public String getUrl(String userInput) {
        LocationServiceSettings hafasSettings = mSettings.getHafasAPI().getLocationServiceSettings();

        // Parameter names and fixed values both come from the settings; if two configured names
        // are the same, the later put replaces the earlier value in the map.
        Map<String, String> urlRequestParameters = new HashMap<String, String>();
        // The user's text goes in as given.
        urlRequestParameters.put(hafasSettings.getParameterNames().getLocationName(), userInput);
        urlRequestParameters.put(hafasSettings.getParameterNames().getAuthenticationKey(),
                mSettings.getHafasAPI().getAuthKey());
        // The app code also serves as the language of the reply.
        urlRequestParameters.put(hafasSettings.getParameterNames().getLanguage(), mAppCode);
        urlRequestParameters.put(hafasSettings.getParameterNames().getResponseEncoding(),
                hafasSettings.getParameterValues().getResponseEncoding());
        urlRequestParameters.put(hafasSettings.getParameterNames().getResponseFormat(),
                hafasSettings.getParameterValues().getResponseFormat());
        return getURL(urlRequestParameters);
    }
}
