/*
 * Runnable posted to the UI thread that passes the history suggestions, as an unchanged raw List,
 * to the controller's applySuggestions, which merges them with subcategory suggestions and shows
 * the list.
 */
package com.selvimex.core.android.search.controller;

import java.util.List;

final class SuggestionUpdateTask implements Runnable {
    private final SuggestionListController owner;
    private final List suggestions;

    private SuggestionUpdateTask(SuggestionListController owner, List suggestions) {
        this.owner = owner;
        this.suggestions = suggestions;
    }

    public static Runnable create(SuggestionListController owner, List suggestions) {
        return new SuggestionUpdateTask(owner, suggestions);
    }

    @Override
    public void run() {
        owner.applySuggestions(suggestions);
    }
}
