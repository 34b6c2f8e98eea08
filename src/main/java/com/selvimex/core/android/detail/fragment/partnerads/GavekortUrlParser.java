/*
 * Builds the Gavekort target URL from recipient fields; the base URL, path and every parameter
 * name are read from the Gavekort settings.
 */
package com.selvimex.core.android.detail.fragment.partnerads;

import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to parse Url for GaveKort partner ads
 */
public class GavekortUrlParser extends URLParser {

    public GavekortUrlParser(Settings settings, String easLink) {
        super(settings, easLink);
    }

    @Override
    protected String getBaseUrl() {
        return mSettings.getPartnerAdsSettings().getGavekortSettings().getBaseUrl();
    }

    @Override
    protected String getPath() {
        return mSettings.getPartnerAdsSettings().getGavekortSettings().getPath();
    }

    /**
     * Each value is stored under its configured name only when StringHelper.isBlank says it is not
     * blank. For example, a call with a name and a postcode but null street, city and phone yields
     * a map of just two entries, which is handed to getURL. If two configured names were equal
     * they would share one HashMap key, and the later put would win.
     */
    public String buildUrl(String customerName, String customerAddress1, String customerZip, String customerCity, String customerPhone) {
        Map<String, String> params = new HashMap<String, String>();
        if (!StringHelper.isBlank(customerName)) {
            params.put(mSettings.getPartnerAdsSettings().getGavekortSettings().getGavekortParameterNames().getCustomerName(), customerName);
        }
        if (!StringHelper.isBlank(customerAddress1)) {
            params.put(mSettings.getPartnerAdsSettings().getGavekortSettings().getGavekortParameterNames().getCustomerAddress1(), customerAddress1);
        }
        if (!StringHelper.isBlank(customerZip)) {
            params.put(mSettings.getPartnerAdsSettings().getGavekortSettings().getGavekortParameterNames().getCustomerZip(), customerZip);
        }
        if (!StringHelper.isBlank(customerCity)) {
            params.put(mSettings.getPartnerAdsSettings().getGavekortSettings().getGavekortParameterNames().getCustomerCity(), customerCity);
        }
        if (!StringHelper.isBlank(customerPhone)) {
            params.put(mSettings.getPartnerAdsSettings().getGavekortSettings().getGavekortParameterNames().getCustomerPhone(), customerPhone);
        }

        return getURL(params);
    }

}
