package com.selvimex.core.android.events;

import com.selvimex.core.android.search.controller.PoiSearchResult;

/**
 * Holds a search result state and marks it as consumed.
 */
public class SearchStateHolder {

    public final PoiSearchResult state;

    /**
     * Constructing this event also marks the passed state as consumed. A null state throws
     * NullPointerException.
     */
    public SearchStateHolder(PoiSearchResult state) {
        this.state = state;
        state.consumed = true;
    }
}
