/*
 * Sends a map pin click to the inherited SiteCatalyst tracker, together with search and company
 * log data and the pin's id.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

class MapPinLogger extends SiteCatalystTracker {

	
	final CompanyPoiController owner;
	
	MapPinLogger(CompanyPoiController owner) {
		this.owner = owner;
	}
	
	void logMapPin(CoreSearchLogData searchData, CompanyLogData companyData, String pinDataId) {
		mSiteCatalyst.track("cs", "ip", "mappin", searchData, companyData, pinDataId, "0");
	}
}
