/*
 * Builds person info page URLs from the info page settings, which supply the domain and the path.
 * createParams adds the country and the fixed key, profile and version, and each getURL then adds
 * either the search word or the person id. The overloads without a country use the app code as the
 * country.
 */
package com.selvimex.core.android.searchapi.partnerapi3.url.parser;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.settings.model.InfoPageSettings;
import com.selvimex.core.android.settings.model.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * URLs of the person info page API, from the info page settings: the fixed parameters, the
 * country (the app code unless one is given) and the person id or search word.
 */
public class URLParserPerson extends PartnerURLParser {

    public URLParserPerson(Settings settings, String appCode) {
        super(settings, appCode);
    }

    @Override
    protected String getBaseUrl() {
        return mSettings.getInfoPage().getDomain();
    }

    @Override
    protected String getPath() {
        return mSettings.getInfoPage().getPath();
    }

    /**
     * The context is not read; the app code is passed as the country.
     */
    @Override
    public String getURL(Context context, String searchTerm, String geoArea, int index, int count, Location location, String relevanceLevel) {
        return getURL(mAppCode, searchTerm, geoArea, index, count, location, relevanceLevel);
    }

    @Override
    public String getURL(String country, String searchTerm, String geoArea, int index, int count, Location location, String relevanceLevel) {
        // Only the country, the fixed parameters and the search word reach the URL.
        Map<String, String> params = createParams(country);
        params.put(mSettings.getInfoPage().getParameterNames().getSearchWord(), searchTerm);
        return getURL(params);
    }

    @Override
    public String getURL(String id) {
        // For example, getURL("42") becomes getURL(appCode, "42"). Its parameters are the country
        // set to the app code, the key, profile and version, and "42" under the configured id
        // name.
        return getURL(mAppCode, id);
    }

    @Override
    public String getURL(String country, String id) {
        Map<String, String> params = createParams(country);
        params.put(mSettings.getInfoPage().getParameterNames().getSelvimexId(), id);
        return getURL(params);
    }

    private Map<String, String> createParams(String country) {
        InfoPageSettings settings = mSettings.getInfoPage();
        // A new map is made on each call, so the parameter one URL adds stays out of the others.
        Map<String, String> params = new HashMap<>();
        params.put(settings.getParameterNames().getCountry(), country);
        params.put(settings.getParameterNames().getKey(), settings.getParameterValues().getKey());
        params.put(settings.getParameterNames().getProfile(), settings.getParameterValues().getProfile());
        params.put(settings.getParameterNames().getVersion(), settings.getParameterValues().getVersion());
        return params;
    }
}
