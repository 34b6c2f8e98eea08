/*
 * Builds the query URL for the KLI endpoint from the mobile backend settings. The two overrides
 * give the URLParser parent the backend domain as the base and the KLI path. getUrl fills a
 * parameter map, passes it to the inherited getURL and logs the resulting URL.
 */
package com.selvimex.core.android.mobilebackend.kli;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.mobilebackend.KliApiSettings;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.StringHelper;

import java.util.HashMap;
import java.util.Map;

public class KliUrlParser extends URLParser {

    public KliUrlParser(Settings settings, String query) {
        super(settings, query);
    }

    @Override
    protected String getBaseUrl() {
        return mSettings.getMobileBackendSettings().getDomain();
    }

    @Override
    protected String getPath() {
        return mSettings.getMobileBackendSettings().getKliApiSettings().getPath();
    }

    public String getUrl(String listingId, int otfID) {
        KliApiSettings settings = mSettings.getMobileBackendSettings().getKliApiSettings();

        // Profile, country and key are always sent, and both their parameter names and their
        // values are read from settings.
        Map<String, String> params = new HashMap<>();
        params.put(settings.getParameterNames().getProfileParameter(),
                settings.getParameterValues().getProfileParameter());
        params.put(settings.getParameterNames().getCountryParameter(),
                settings.getParameterValues().getCountryParameter());
        params.put(settings.getParameterNames().getKeyParameter(),
                settings.getParameterValues().getKeyParameter());

        // The listing id is added only when it is non-empty, and the otf id only when it is not 0.
        // For example, getUrl("", 0) builds a map with just the three fixed parameters.
        if (!StringHelper.isEmpty(listingId)) {
            params.put(settings.getParameterNames().getSelvimexIDParameter(), listingId);
        }
        if (otfID != 0) {
            // The int is turned into its decimal string by concatenation with the empty string.
            params.put(settings.getParameterNames().getOtfIDParameter(), otfID + "");
        }

        String url = getURL(params);
        SelvimexLog.info("CORE_URL_PARSER", "Kli query URL: %s", url);
        return url;
    }
}
