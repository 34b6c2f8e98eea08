package com.selvimex.core.android.poi;

import com.selvimex.core.android.generic.Completion;

/**
 * Completion that, once done, hands the stored search term to the given fragment through
 * access$4900.
 */
final class SearchTermAction implements Completion {
    private final CompanyPoiDetailFragment fragment;
    private final String term;

    private SearchTermAction(CompanyPoiDetailFragment fragment, String term) {
        this.fragment = fragment;
        this.term = term;
    }

    public static Completion create(CompanyPoiDetailFragment fragment, String term) {
        return new SearchTermAction(fragment, term);
    }

    @Override
    public void onDone() {
        // Runs each time onDone is called; term may be null, because create passes it on as given.
        CompanyPoiDetailFragment.access$4900(fragment, term);
    }
}
