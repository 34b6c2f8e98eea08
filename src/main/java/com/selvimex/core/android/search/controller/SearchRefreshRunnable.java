/*
 * Calls handleSearchRequest on its owner. SearchController keeps one instance so that the same
 * object can be queued and later cancelled.
 */
package com.selvimex.core.android.search.controller;

final class SearchRefreshRunnable implements Runnable {

    final private SearchController owner;

    private SearchRefreshRunnable(SearchController owner) {
        this.owner = owner;
    }

    static public Runnable create(SearchController owner) {
        return new SearchRefreshRunnable(owner);
    }

    @Override
    public void run() {
        this.owner.handleSearchRequest();
    }
}
