/*
 * Sends a splatter click to the inherited SiteCatalyst tracker with the search and company log
 * data and the splatter's id, matching MapPinLogger except for the event name.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

class SplatterLogger extends SiteCatalystTracker {

    final CompanySplatterPoiController owner;

    SplatterLogger(CompanySplatterPoiController owner) {
        this.owner = owner;
    }

    void logSplatter(CoreSearchLogData searchData, CompanyLogData companyData, String splatterDataId) {
        mSiteCatalyst.track("cs", "ip", "splatter", searchData, companyData, splatterDataId, "0");
    }

}
