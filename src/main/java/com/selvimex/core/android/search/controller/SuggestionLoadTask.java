/*
 * Background job that calls the controller's fetchSuggestions, which reads recent history off the
 * UI thread and then posts the adapter update back to the UI thread.
 */
package com.selvimex.core.android.search.controller;

import de.greenrobot.event.util.AsyncExecutor;

final class SuggestionLoadTask implements AsyncExecutor.RunnableEx {
    private final SuggestionListController owner;

    private SuggestionLoadTask(SuggestionListController owner) {
        this.owner = owner;
    }

    public static AsyncExecutor.RunnableEx create(SuggestionListController owner) {
        return new SuggestionLoadTask(owner);
    }

    @Override
    public void run() {
        owner.fetchSuggestions();

    }
}
