/*
 * Fills the nine-argument PartnerUrlParser.buildUrl for Euroflorist from settings and resources;
 * the base URL and path also come from the Euroflorist settings.
 */
package com.selvimex.core.android.detail.fragment.partnerads;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.settings.model.Settings;

/**
 * URL Parser for Euroflorist.
 */
public class EuroFloristUrlParser extends PartnerUrlParser {

    public EuroFloristUrlParser(Settings settings, String easLink) {
        super(settings, easLink);
    }

    @Override
    public String buildUrl(String customerName, String customerAddress1, String customerZip, String customerCity, String customerPhone) {
        // The partner id comes from settings and utm_source from a string resource. utm_medium is
        // the literal "partner", and the null campaign makes the parent skip utm_campaign. The
        // query therefore holds partner_id, utm_source, utm_medium and any non-blank recip_*
        // values.
        return super.buildUrl(mSettings.getPartnerAdsSettings().getEuroFloristSettings().getEuroFloristParameterValues().getPartnerIdValue(), CoreApplication.getAppContext().getString(ResourceIds.partnerads_euroflorist_utm_source), "partner", null, customerName,
                customerAddress1,
                customerZip,
                customerCity,
                customerPhone);
    }

    @Override
    protected String getBaseUrl() {
        return mSettings.getPartnerAdsSettings().getEuroFloristSettings().getBaseUrl();
    }

    @Override
    protected String getPath() {
        return mSettings.getPartnerAdsSettings().getEuroFloristSettings().getPath();
    }

}
