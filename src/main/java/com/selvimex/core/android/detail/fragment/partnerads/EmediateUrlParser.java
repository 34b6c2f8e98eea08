/*
 * Builds a link that goes through the Emediate proxy: the target link is wrapped in a URL made of
 * the configured Emediate base URL and path plus a query of fixed and caller-supplied parameters.
 * buildEmediateUrl collects the parameters into a map and hands it, with the link, to
 * appendParameters, which writes the query string by hand. The getBaseUrl and getPath overrides
 * supply the settings values to the URLParser base class.
 */
package com.selvimex.core.android.detail.fragment.partnerads;

import android.net.Uri;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.StringHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;

public class EmediateUrlParser extends URLParser {

    public EmediateUrlParser(Settings settings, String easLink) {
        super(settings, easLink);
    }

    @Override
    protected String getBaseUrl() {
        return mSettings.getPartnerAdsSettings().getEmediateUrlSettings().getBaseUrl();
    }

    @Override
    protected String getPath() {
        return mSettings.getPartnerAdsSettings().getEmediateUrlSettings().getPath();
    }

    /**
     * The partner is put under the key from getCuParameterName and the campaign under the literal
     * key "camp", each only when StringUtils finds it not blank, so null, empty or spaces drop
     * that key. The two settings-driven pairs below are always added. Callers in this package pass
     * either a partner with a null campaign (GavekortAd, PartnerEmediateAd) or a null partner with
     * a campaign (OneDotComAd).
     */
    public String buildEmediateUrl(String link, String partner, String emediateProxyCampaign) {
        Map<String, String> params = new HashMap<String, String>();
        if (StringUtils.isNotBlank(partner)) {
            params.put(mSettings.getPartnerAdsSettings().getEmediateUrlSettings().getEmediateUrlParameterNames().getCuParameterName(), partner);
        }

        if (StringUtils.isNotBlank(emediateProxyCampaign)) {
            params.put("camp", emediateProxyCampaign);
        }
        params.put(mSettings.getPartnerAdsSettings().getEmediateUrlSettings().getEmediateUrlParameterNames().getTyParameterName(), mSettings.getPartnerAdsSettings().getEmediateUrlSettings().getEmediateUrlParameterValues().getTyParameterValue());
        params.put(mSettings.getPartnerAdsSettings().getEmediateUrlSettings().getEmediateUrlParameterNames().getEncodingParameterName(), mSettings.getPartnerAdsSettings().getEmediateUrlSettings().getEmediateUrlParameterValues().getEncodingParameterValue());
        return appendParameters(params, link);
    }

    /**
     * Writes base and path, then "?", then one key=value; group per map entry, with key and value
     * form-encoded as UTF-8 by URLEncoder (a space becomes +). Pairs come out in HashMap iteration
     * order, not insertion order, and every pair, the last included, ends with ";". The link goes
     * last, unencoded, under the name from getEasLinkParameter, and only when not blank: pairs a=1
     * and b=2 with link L give base?a=1;b=2;name=L, with a and b in either order.
     */
    private String appendParameters(Map<String, String> params, String link) {
        Uri.Builder uriBuilder = getBaseAndPathURL();
        StringBuilder result = new StringBuilder();
        result.append(uriBuilder.build().toString());
        result.append("?");
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> param = it.next();
            try {
                result.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(param.getValue(), "UTF-8"));
                result.append(";");
            } catch (UnsupportedEncodingException e) {
                result.append(param.getKey());
                result.append("=");
                result.append(param.getValue());
                result.append(";");
            }
        }
        if (!StringHelper.isBlank(link)) {
            result.append(mSettings.getPartnerAdsSettings().getEmediateUrlSettings().getEmediateUrlParameterNames().getEasLinkParameter()).append("=").append(link);
        }
        return result.toString();
    }
}
