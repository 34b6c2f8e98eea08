/*
 * Builds the suggest request URL from SuggestionSettings. The domain and path come from getBaseUrl
 * and getPath. Query parameter names and fixed values come from the settings' ParameterNames and
 * ParameterValues, so the names sent on the wire are set in configuration rather than here. The
 * inherited getURL(Map) does the final assembly.
 */
package com.selvimex.core.android.searchapi.suggest;

import android.location.Location;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.ParameterNames;
import com.selvimex.core.android.settings.model.ParameterValues;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.SuggestionSettings;

import java.util.HashMap;
import java.util.Map;

public class SuggestURLParser extends URLParser {

    private static final String SUGGEST_LENGTH_NAME = "suggest_length";

    private static final String XCOORD_PARAM_NAME = "xcoord";
    private static final String YCOORD_PARAM_NAME = "ycoord";

    public SuggestURLParser(Settings settings, String appCode) {
        super(settings, appCode);
    }

    @Override
    protected String getBaseUrl() {
        return mSettings.getSuggestionSettings().getDomain();
    }

    @Override
    protected String getPath() {
        return mSettings.getSuggestionSettings().getPath();
    }

    /**
     * Adds country (the app code), key, profile, search word and count, and adds length only when
     * a length parameter name is configured. Coordinates use fixed names, xcoord for longitude and
     * ycoord for latitude, and are skipped for a null location; for example, longitude 10.75 is
     * put as "10.75" under xcoord. Entries go into a HashMap, so a name configured twice keeps the
     * later value and the order is not fixed.
     */
    public String getURL(String searchWord, Location location) {

        SuggestionSettings suggestionSettings = mSettings.getSuggestionSettings();

        Map<String, String> queryParameters = new HashMap<>();

        ParameterNames names = suggestionSettings.getParameterNames();
        ParameterValues values = suggestionSettings.getParameterValues();

        queryParameters.put(names.getCountry(), mAppCode);
        queryParameters.put(names.getKey(), values.getKey());
        queryParameters.put(names.getProfile(), values.getProfile());
        queryParameters.put(names.getSearchWord(), searchWord);

        if (names.getLength() != null) {
            queryParameters.put(names.getLength(), values.getLength());
        }

        queryParameters.put(names.getCount(), values.getCount());

        if (location != null) {
            queryParameters.put(XCOORD_PARAM_NAME, String.valueOf(location.getLongitude()));
            queryParameters.put(YCOORD_PARAM_NAME, String.valueOf(location.getLatitude()));
        }


        return getURL(queryParameters);
    }

}
