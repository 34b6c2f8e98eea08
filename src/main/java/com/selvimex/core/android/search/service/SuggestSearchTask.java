/*
 * Wraps a finished lookup in a greenrobot AsyncExecutor RunnableEx whose run passes it to
 * SuggestSearchService.onLookupResult. The service's result handling therefore runs on whatever
 * thread executes the task.
 */
package com.selvimex.core.android.search.service;

import com.selvimex.core.android.searchapi.BaseAPILookup;

import de.greenrobot.event.util.AsyncExecutor.RunnableEx;

final class SuggestSearchTask implements RunnableEx {
    private final SuggestSearchService service;
    private final BaseAPILookup lookup;

    private SuggestSearchTask(SuggestSearchService service, BaseAPILookup lookup) {
        this.service = service;
        this.lookup = lookup;
    }

    public static RunnableEx create(SuggestSearchService service, BaseAPILookup lookup) {
        return new SuggestSearchTask(service, lookup);
    }

    @Override
    public void run() {
        service.onLookupResult(lookup);
    }
}
