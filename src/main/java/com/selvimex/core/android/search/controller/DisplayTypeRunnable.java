/*
 * Starts a search with the owner's displayType as it stands when run executes, not when the
 * runnable was built.
 */
package com.selvimex.core.android.search.controller;

class DisplayTypeRunnable implements Runnable {

    final SearchController owner;

    DisplayTypeRunnable(SearchController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.performSearch(this.owner.displayType);
    }
}
