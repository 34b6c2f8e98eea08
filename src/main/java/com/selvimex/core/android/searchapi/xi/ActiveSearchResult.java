package com.selvimex.core.android.searchapi.xi;

import java.util.List;

/**
 * The part of a search reply that holds the listings shown: its features, the number of them in
 * this reply and the number of all matches.
 *
 * @param <T> the feature type
 */
public interface ActiveSearchResult<T> {

    List<T> getListing();

    int getHits();

    int getTotalHits();
}
