/*
 * Defers a nearby search: it stores a SearchFragment and a query, and when run it calls
 * runNearbySearch. This lets the location connector queue the search until it is connected.
 */
package com.selvimex.core.android.search.results;

final class SearchRunnable implements Runnable {
    private final SearchFragment fragment;
    private final String query;

    private SearchRunnable(final SearchFragment fragment, final String query) {
        this.fragment = fragment;
        this.query = query;
    }

    public static Runnable create(final SearchFragment fragment, final String query) {
        return new SearchRunnable(fragment, query);
    }

    @Override
    public void run() {
        fragment.runNearbySearch(query);
    }
}
