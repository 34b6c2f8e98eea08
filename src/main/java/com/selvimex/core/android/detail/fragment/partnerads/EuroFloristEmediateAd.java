/*
 * Euroflorist ad row: the person's recipient data goes into a Euroflorist partner URL, which
 * PartnerEmediateAd then always wraps in the Emediate proxy because usesEmediateProxy returns
 * true.
 */
package com.selvimex.core.android.detail.fragment.partnerads;

import android.content.Context;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.settings.model.Settings;

/**
 * Class for Euroflorist ad
 */
public class EuroFloristEmediateAd extends PartnerEmediateAd {

    public EuroFloristEmediateAd(Context context, String adTitle, String adCategory, PersonGUIWrapper personWrapper, Settings settings, String easLink) {
        super(context, adTitle, adCategory, personWrapper, settings, easLink);
    }

    @Override
    protected PartnerUrlParser createUrlParser() {
        return new EuroFloristUrlParser(settings, easLink);
    }

    @Override
    protected boolean usesEmediateProxy() {
        return true;
    }

    @Override
    protected String getProxyCampaign() {
        // PartnerEmediateAd passes this resource value as the partner argument of the Emediate
        // URL, so it lands under the getCuParameterName key.
        return CoreApplication.getAppContext().getResources().getString(ResourceIds.partnerads_euroflorist_cu);
    }

    @Override
    protected void trackClick() {
        tracker.track("euroflorist");
    }
}
