/*
 * Shared base for partner URL parsers. The nine-argument buildUrl turns a partner id, tracking
 * values and recipient fields into a parameter map with fixed key names. Each subclass implements
 * the five-argument buildUrl by calling it with its own partner id and tracking values.
 */
package com.selvimex.core.android.detail.fragment.partnerads;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.StringHelper;

import java.util.HashMap;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;

public abstract class PartnerUrlParser extends URLParser {

    public PartnerUrlParser(Settings settings, String easLink) {
        super(settings, easLink);
    }

    public PartnerUrlParser() {
        // Used by parsers that need no settings
    }

    /**
     * @param cu string
     * @param utmSource string
     * @param utmMedium string
     * @param utmCampaign string
     * @param recipName string
     * @param recipAddress1 string
     * @param recipZip string
     * @param recipCity string
     * @param recipPhone string
     * @return string url
     */
    public String buildUrl(String cu, String utmSource, String utmMedium, String utmCampaign, String recipName, String recipAddress1, String recipZip, String recipCity,
            String recipPhone) {
        // partner_id and utm_campaign are kept only when StringUtils finds them not blank, and
        // each recip_* field only when StringHelper finds it not blank. utm_medium and utm_source
        // are always put, even when null, since HashMap accepts null values. For example,
        // EuroFloristUrlParser with only a name and a city gives partner_id, utm_source,
        // utm_medium=partner, recip_name and recip_city.
        Map<String, String> params = new HashMap<String, String>();
        if (StringUtils.isNotBlank(cu)) {
            params.put("partner_id", cu);
        }
        params.put("utm_medium", utmMedium);
        params.put("utm_source", utmSource);
        if (StringUtils.isNotBlank(utmCampaign)) {
            params.put("utm_campaign", utmCampaign);
        }
        if (!StringHelper.isBlank(recipName)) {
            params.put("recip_name", recipName);
        }
        if (!StringHelper.isBlank(recipAddress1)) {
            params.put("recip_address1", recipAddress1);
        }
        if (!StringHelper.isBlank(recipZip)) {
            params.put("recip_zip", recipZip);
        }
        if (!StringHelper.isBlank(recipCity)) {
            params.put("recip_city", recipCity);
        }
        if (!StringHelper.isBlank(recipPhone)) {
            params.put("recip_phone", recipPhone);
        }

        return getURL(params);
    }

    /**
     * PartnerEmediateAd calls this through the PartnerUrlParser type, which compiles because both
     * classes share a package; the subclasses here widen it to public.
     */
    protected abstract String buildUrl(String customerName, String customerAddress1, String customerZip, String customerCity, String customerPhone);
}
