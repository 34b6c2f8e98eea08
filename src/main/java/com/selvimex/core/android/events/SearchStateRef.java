/*
 * Unlike SearchStateHolder, the constructor leaves the state's consumed flag untouched.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.search.controller.PoiSearchResult;

/**
 * Holds a search result state.
 */
public class SearchStateRef {

    public final PoiSearchResult state;

    public SearchStateRef(PoiSearchResult state) {
        this.state = state;
    }
}
