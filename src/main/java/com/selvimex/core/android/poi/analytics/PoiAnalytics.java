/*
 * Records analytics events for actions on a POI through the inherited mSiteCatalyst tracker. Each
 * instance is fixed to one PoiType by a static factory. Simple events are sent under a key made
 * from the type code and an event name. The deprecated logPhoneCall and logTurnByTurn methods send
 * detailed search and company log data for company POIs with a positive search id and a non-blank
 * POI id. Other POI types fall back to the simple event, and companies without those values send
 * nothing.
 */
package com.selvimex.core.android.poi.analytics;

import android.content.Context;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.logging.lead.SiteCatalystTracker;
import com.selvimex.core.android.nameaddress.PoiItem;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;
import org.apache.commons.lang3.StringUtils;

/**
 * Reports analytics for actions on a POI, with the event key prefixed by the POI type.
 */
public class PoiAnalytics extends SiteCatalystTracker {

    /**
     * Used only in the error log when phone-call log data cannot be loaded.
     */
    private static final String TAG = PoiAnalytics.class.getName();
    private PoiType type;

    /**
     * The constructor is private, so these factories are the only way to create an instance, and
     * each sets one type.
     */
    public static PoiAnalytics forCompany() {
        return new PoiAnalytics(PoiType.COMPANY);
    }

    public static PoiAnalytics forPerson() {
        return new PoiAnalytics(PoiType.PERSON);
    }

    public static PoiAnalytics forLocation() {
        return new PoiAnalytics(PoiType.LOCATION);
    }

    public static PoiAnalytics forLongHold() {
        return new PoiAnalytics(PoiType.LONG_HOLD);
    }

    private PoiAnalytics(PoiType type) {
        this.type = type;
    }

    /**
     * Injects the tracker again, as the constructor does, so later events go to the tracker the
     * application component provides now.
     */
    public void refresh() {
        CoreApplication.getComponent().inject(this);
    }

    public void trackCall() {
        track("call");
    }

    public void trackLongPress() {
        track("longpress");
    }

    @Deprecated
    public void logPhoneCall(Context context, CoreSearchQueryHelper coreSearchQueryHelper, long searchId, PoiItem poi) {
        // Non-company POIs get the simple call event. A company with searchId 0 or a missing id is
        // skipped silently.
        if (type != PoiType.COMPANY) {
            trackCall();
        } else if (hasSearchId(poi, searchId)) {
            String id = getPoiId(poi);
            try {
                // Both log records are looked up by the search id; the company record also needs
                // the POI id.
                CoreSearchLogData coreSearchLogData = coreSearchQueryHelper.getCoreSearchLogDataFromSearchId(searchId);
                CompanyLogData companyLogData = coreSearchQueryHelper.getCompanyLogData(searchId, id);
                mSiteCatalyst.track("cs", "mp", "phone", coreSearchLogData, companyLogData, id, "0.9");
            } catch (SQLException e) {
                // On a database failure the detailed event is dropped after logging, and no simple
                // event is sent instead.
                SelvimexLog.error(TAG, "Failed to get log data for company.");
                e.printStackTrace();
            }
        }
    }

    public void trackRoute() {
        track("route");
    }

    public void trackTurnByTurn() {
        track("turnbyturn");
    }

    @Deprecated
    public void logTurnByTurn(Context context, CoreSearchQueryHelper coreSearchQueryHelper, long searchId, PoiItem poi) {
        // Same routing as logPhoneCall: simple event for non-company POIs, detailed event for
        // companies with a search id.
        if (type != PoiType.COMPANY) {
            trackTurnByTurn();
        } else if (hasSearchId(poi, searchId)) {
            String id = getPoiId(poi);
            try {
                CoreSearchLogData coreSearchLogData = coreSearchQueryHelper.getCoreSearchLogDataFromSearchId(searchId);
                CompanyLogData companyLogData = coreSearchQueryHelper.getCompanyLogData(searchId, id);
                mSiteCatalyst.track("cs", "mp", "turnbyturn", coreSearchLogData, companyLogData, id, "0.65");
            } catch (SQLException e) {
            }
        }
    }

    private boolean hasSearchId(PoiItem poi, long searchId) {
        // For example, searchId 12 with id "" gives false, and searchId 0 gives false whatever the
        // id.
        return searchId > 0 && StringUtils.isNotBlank(getPoiId(poi));
    }

    private String getPoiId(PoiItem poi) {
        // Stays null when the id property is missing, which hasSearchId treats as blank.
        String id = null;
        try {
            id = poi.getId();
        } catch (MissingAPIPropertyException e) {
        }
        return id;
    }

    public void trackStreetView() {
        track("streetview");
    }

    public void trackBus() {
        track("bus");
    }

    public void trackHomepage() {
        track("homepage");
    }

    public void trackShare() {
        track("share");
    }

    /**
     * Tracks {@code event} under a key combining the POI type code and the event.
     */
    private void track(String event) {
        // For example, forCompany().trackCall() sends "poi_c_call" and forLongHold().trackShare()
        // sends "poi_lh_share".
        mSiteCatalyst.trackSimple(String.format("poi_%s_%s", getTypeCode(), event));
    }

    private String getTypeCode() {
        return type.getCode();
    }


}
