/*
 * Bundles the POIs found for one search with the search's id, its display type and its query
 * phrase, so that one finished lookup can be stored per display type and posted as a single event.
 */
package com.selvimex.core.android.search.controller;

import com.selvimex.core.android.nameaddress.PoiItem;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

import java.util.List;

public class PoiSearchResult {
    private List<PoiItem> pois;
    private CoreSearchResult.DisplayType displayType;
    private long searchId;
    public String query;
    /**
     * Every new result starts unconsumed; this field and query are public and mutable, so any
     * holder of the result can change them after construction.
     */
    public boolean consumed;

    public PoiSearchResult (List<PoiItem> pois, long searchId, CoreSearchResult.DisplayType displayType, String query) {
        this.pois = pois;
        this.searchId = searchId;
        this.displayType = displayType;
        consumed = false;
        this.query = query;
    }

    public long getSearchId() {
        return searchId;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
