/*
 * Builds the One.com target URL; base URL, path, parameter names and the campaign and locale
 * values all come from the One.com settings.
 */
package com.selvimex.core.android.detail.fragment.partnerads;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.StringHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to parse Url for OneDotCom partner ads
 */
public class OneDotComUrlParser extends URLParser {

    public OneDotComUrlParser(Settings settings, String easLink) {
        super(settings, easLink);
    }

    @Override
    protected String getBaseUrl() {
        return mSettings.getPartnerAdsSettings().getOneDotComSettings().getBaseUrl();
    }

    @Override
    protected String getPath() {
        return mSettings.getPartnerAdsSettings().getOneDotComSettings().getPath();
    }

    public String buildUrl(String keyword) {
        Map<String, String> params = new HashMap<String, String>();
        // The campaign and locale pairs are always present, and the dns name is always put with an
        // empty value. The keyword is added only when not blank, so a person with no usable name
        // still yields three pairs.
        params.put(mSettings.getPartnerAdsSettings().getOneDotComSettings().getOneDotComParameterNames().getCampaignName(), mSettings.getPartnerAdsSettings().getOneDotComSettings().getOneDotComParameterValues().getCampaignValue());
        params.put(mSettings.getPartnerAdsSettings().getOneDotComSettings().getOneDotComParameterNames().getLocaleName(), mSettings.getPartnerAdsSettings().getOneDotComSettings().getOneDotComParameterValues().getLocaleValue());
        params.put(mSettings.getPartnerAdsSettings().getOneDotComSettings().getOneDotComParameterNames().getDnsName(), "");
        if (!StringHelper.isBlank(keyword)) {
            params.put(mSettings.getPartnerAdsSettings().getOneDotComSettings().getOneDotComParameterNames().getKeywordName(), keyword);
        }

        return getURL(params);
    }

}
