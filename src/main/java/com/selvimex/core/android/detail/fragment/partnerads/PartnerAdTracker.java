/*
 * Reports partner ad clicks as person-search events, tagged with the ad's category and title.
 */
package com.selvimex.core.android.detail.fragment.partnerads;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;
import org.apache.commons.lang3.StringUtils;

class PartnerAdTracker extends SiteCatalystTracker {

    final PartnerAd partnerAd;

    PartnerAdTracker(PartnerAd partnerAd) {
        super();
        this.partnerAd = partnerAd;
    }

    void track(String linkKey) {
        // A null, empty or whitespace-only key records nothing.
        if (StringUtils.isNotBlank(linkKey)) {
            mSiteCatalyst.trackPersonSearch(linkKey, partnerAd.adCategory, partnerAd.adTitle);
        }
    }
}
