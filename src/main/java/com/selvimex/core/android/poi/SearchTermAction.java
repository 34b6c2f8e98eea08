package com.selvimex.core.android.poi;

import com.selvimex.core.android.generic.Completion;

/**
 * Completion that, once done, opens the company detail of the given fragment with the stored
 * search term.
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
        fragment.openCompanyDetail(term);
    }
}
