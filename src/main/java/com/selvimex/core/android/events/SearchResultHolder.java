/*
 * Carries a wildcard-typed list of search results, so callers can read elements as SearchResult
 * but cannot add non-null elements through getResults.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;

import java.util.List;

public class SearchResultHolder {

    private List<? extends SearchResult> results;

    public SearchResultHolder(List<? extends SearchResult> results) {
        this.results = results;
    }

    public List<? extends SearchResult> getResults() {
        return results;
    }
}
