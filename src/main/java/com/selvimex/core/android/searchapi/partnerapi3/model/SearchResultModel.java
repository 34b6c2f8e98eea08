package com.selvimex.core.android.searchapi.partnerapi3.model;

import com.selvimex.core.android.searchapi.Listing;

/**
 * A parsed search reply: its listings by position and the total number of hits.
 */
public interface SearchResultModel {

    int count();

    Listing getListing(int index);

    int getTotalHits();
}
