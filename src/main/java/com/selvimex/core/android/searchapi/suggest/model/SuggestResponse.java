/*
 * Holds the suggestions deserialized from a suggest response and serves them through the
 * SearchResultModel contract. The hit count is the array length, and no listings are ever
 * returned.
 */
package com.selvimex.core.android.searchapi.suggest.model;

import com.selvimex.core.android.searchapi.Listing;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON fields are skipped, so extra fields in the response do not fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class  SuggestResponse implements SearchResultModel {
    private Suggestion[] suggestions;

    public SuggestResponse() {
    }

    @Override
    public int count() {
        // A missing array counts as zero, so an empty response gives 0 here and in getTotalHits.
        return this.suggestions == null ? 0 : this.suggestions.length;
    }

    @Override
    public Listing getListing(int index) {
        return null;
    }

    @Override
    public int getTotalHits() {
        return this.count();
    }

    public Suggestion[] getSuggestions() {
        return this.suggestions;
    }

    public void setSuggestions(Suggestion[] suggestions) {
        this.suggestions = suggestions;
    }
}
