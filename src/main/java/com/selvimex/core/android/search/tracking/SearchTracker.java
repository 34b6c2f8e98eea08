package com.selvimex.core.android.search.tracking;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;

/**
 * Tracks the categories chosen in the search panel and the searches run from a suggestion.
 */
public class SearchTracker extends SiteCatalystTracker {

    /**
     * A category, by its label reference, was searched.
     */
    public void trackLabel(String labelReference) {
        mSiteCatalyst.trackSimple("category_" + labelReference);
    }

    /**
     * A search was run from a suggestion or a stored search.
     */
    public void trackLabel() {
        mSiteCatalyst.trackSimple("suggestion");
    }
}
