package com.selvimex.core.android.search.tracking;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;
import com.selvimex.core.android.search.adapter.UiSearchType;

/**
 * Tracks the result list shown: its kind of results and its order.
 */
public class SearchTracker2 extends SiteCatalystTracker {

    /**
     * Sends "search_results" with the display type and sort type, e.g. "yp_RATING".
     */
    public void trackSearchType(UiSearchType searchType) {
        mSiteCatalyst.trackScreen("search_results", searchType.getDisplayType() + "_" + searchType.getSortType());
    }
}
