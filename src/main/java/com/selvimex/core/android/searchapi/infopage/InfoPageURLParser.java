/*
 * Builds the request URL for the info page service. The base URL and path come from the info page
 * section of the settings. getURL fills a map of query parameter names and values, both read from
 * those settings, and passes it to the inherited getURL(Map), which assembles the final string.
 * The app code held by the parent class is sent as the country parameter.
 */
package com.selvimex.core.android.searchapi.infopage;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.InfoPageSettings;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.HashMap;
import java.util.Map;

public class InfoPageURLParser extends URLParser {
    public static final String TAG = "CORE_INFOPAGE_URL_PARSER";

    public InfoPageURLParser(Settings settings, String appCode) {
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
     * Builds a URL with needed parameters.
     */
    public String getURL(String searchWord, String selvimexId) {
        InfoPageSettings settings = mSettings.getInfoPage();
        Map<String, String> p = new HashMap<>();

        p.put(settings.getParameterNames().getCountry(), mAppCode);
        p.put(settings.getParameterNames().getKey(), settings.getParameterValues().getKey());
        p.put(settings.getParameterNames().getProfile(), settings.getParameterValues().getProfile());
        p.put(settings.getParameterNames().getVersion(), settings.getParameterValues().getVersion());

        // The search word and id are each optional. A null value leaves that parameter out of the
        // map instead of adding it with a null value, so a call with both null sends only the four
        // fixed parameters.
        if (searchWord != null) {
            p.put(settings.getParameterNames().getSearchWord(), searchWord);
        }
        if (selvimexId != null) {
            p.put(settings.getParameterNames().getSelvimexId(), selvimexId);
        }

        String url = getURL(p);
        SelvimexLog.debug(TAG, "URL: " + url);
        return url;
    }
}
