/*
 * Turns each user action on a result list into one SiteCatalyst call through the inherited
 * mSiteCatalyst: sort changes and location events go out as simple tracks, views, clicks and ad
 * clicks as log-data tracks, and calls as phone tracks. Every tracking name is built from three
 * parts: a search type, an action group and a detail. The search type is fixed when forDisplayType
 * makes the tracker, except in the sort methods, which use the display type passed to them.
 */
package com.selvimex.core.android.search.tracking;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;
import com.selvimex.core.android.searchapi.generic.model.company.EbusinessAd;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

/**
 * Logs what is done with a result list of one kind (display type): sort changes, a found
 * location, and clicks, views, calls and ad clicks on its companies, with the search's log data.
 */
public class SearchLogTracker extends SiteCatalystTracker {

    /**
     * String form of the display type; it is the first part of most tracking names and is passed
     * along as the search type with the log data.
     */
    private final String searchType;

    private SearchLogTracker(String searchType) {
        this.searchType = searchType;
    }

    public static SearchLogTracker forDisplayType(CoreSearchResult.DisplayType displayType) {
        return new SearchLogTracker(String.valueOf(displayType));
    }

    public void logDefaultSort(CoreSearchResult.DisplayType displayType) {
        logSort(displayType, "default");
    }

    public void logProximitySort(CoreSearchResult.DisplayType displayType) {
        logSort(displayType, "proximity");
    }

    public void logRatingSort(CoreSearchResult.DisplayType displayType) {
        logSort(displayType, "rating");
    }

    /**
     * Uses the displayType argument, not searchType, so a tracker made for one list kind can log a
     * sort for another; a display type D sorted by rating gives the parts (D, "sort", "rating").
     */
    private void logSort(CoreSearchResult.DisplayType displayType, String sort) {
        mSiteCatalyst.trackSimple(mSiteCatalyst.buildTrackingName(String.valueOf(displayType), "sort", sort));
    }

    public void logLocationFound() {
        mSiteCatalyst.trackSimple(mSiteCatalyst.buildTrackingName(searchType, "map", "location_found"));
    }

    public void logClick(CoreSearchLogData logData, CompanyLogData companyLogData, String selvimexId) {
        log("click", logData, companyLogData, selvimexId);
    }

    public void logView(CoreSearchLogData logData, CompanyLogData companyLogData, String selvimexId) {
        log("view", logData, companyLogData, selvimexId);
    }

    /**
     * Unlike log, this goes through trackPhone and puts "list" as the middle part of the name
     * instead of an action such as "call".
     */
    public void logCall(CoreSearchLogData logData, CompanyLogData companyLogData, String selvimexId) {
        mSiteCatalyst.trackPhone(mSiteCatalyst.buildTrackingName(searchType, "list", selvimexId), logData,
                companyLogData, searchType);
    }

    public void logAdClick(EbusinessAd.AdType adType, CoreSearchLogData logData, CompanyLogData companyLogData,
            String selvimexId) {
        log(String.valueOf(adType), logData, companyLogData, selvimexId);
    }

    /**
     * Shared by click, view and ad click: the action becomes the middle part of the name and the
     * company id the last, so "view" gives (searchType, "view", selvimexId). The trailing "1" is
     * passed to trackLogData unchanged.
     */
    private void log(String action, CoreSearchLogData logData, CompanyLogData companyLogData, String selvimexId) {
        mSiteCatalyst.trackLogData(mSiteCatalyst.buildTrackingName(searchType, action, selvimexId), logData,
                companyLogData, searchType, "1");
    }
}
