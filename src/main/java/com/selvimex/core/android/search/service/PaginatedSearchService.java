/*
 * Loads search results one page at a time. onStartCommand compares the new intent with the current
 * search. When the new intent has no search term, or the search is unchanged, the page count
 * becomes at least the previous count; otherwise startSearch is called. startPagedRequest
 * schedules nextPageRunnable, which takes the first page not marked in loadedPages, passes it to
 * handlePage and marks it. Each successful lookup passed to notifyLookupDone schedules the
 * runnable again, until no unloaded page is left below the page count and finishRequest(1) is
 * called. configureLookup turns a page number into an offset of page times items per page.
 */
package com.selvimex.core.android.search.service;

import android.content.Intent;
import android.util.SparseBooleanArray;

import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;

import java.util.Collection;
import java.util.List;

public abstract class PaginatedSearchService<T> extends BaseSearchService<T> {

    private Runnable nextPageRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The page is marked loaded as soon as handlePage returns, so the next run moves
                // on to the following page.
                int page = postTimeout();
                handlePage(page);
                loadedPages.put(page, true);
            } catch (SearchException exception) {
                finishRequest(1);
            }
        }
    };

    /**
     * The keys are page numbers. The array is created in onCreate, so it lasts across start
     * commands to the same service instance.
     */
    protected SparseBooleanArray loadedPages;

    @Override
    public void onCreate() {
        super.onCreate();
        loadedPages = new SparseBooleanArray();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setRequestId(startId);
        if (!isCancelAction(intent)) {
            cancelExistingRequest();
        }
        super.onStartCommand(intent, flags, startId);
        // The earlier intent is kept until it is replaced below, so getItemsPerPage and
        // cancelTimeout still return the previous search's values while the new intent is checked.
        if (this.intent == null) {
            this.intent = intent;
        }
        if (!handleCancel(intent)) {
            final String intentSearchTerm = extractSearchTerm(intent);
            final int desiredItemsPerPage = getItemsPerPage();
            final int newItemsPerPage = getItemsPerPageFromIntent(intent);
            // Example: previous 20 items per page, new intent with 10 and no search term, so this
            // throws.
            if (intentSearchTerm == null && desiredItemsPerPage != newItemsPerPage) {
                throw new RuntimeException("changing number of items per page without changing the search term is not supported");
            }
            // Here runPendingTasks supplies the search term of the current search.
            final String currentSearchTerm = runPendingTasks();
            if (intentSearchTerm == null && currentSearchTerm == null) {
                throw new RuntimeException("no search term specified");
            }
            // For an intent without a search term or with an unchanged search, the page count
            // becomes the larger of the previous count and the requested count, and it is written
            // into the new intent. Example: previous 3 and requested 1 gives 3. A changed search
            // calls startSearch.
            if (needsNewRequest(intent)) {
                int pageCount = Math.max(cancelTimeout(), getPageCountFromIntent(intent));
                SearchIntentExtras.putPageCount(intent, pageCount);
            } else {
                startSearch();
            }
            // From here on, cancelTimeout and getItemsPerPage read the new intent.
            this.intent = intent;
            // The page count must be at least 1, or no page would be requested.
            if (cancelTimeout() < 1) {
                throw new RuntimeException("at least one page must be request");
            }
            if (getItemsPerPage() < 1) throw new RuntimeException("at least one item per page must be requested");
            if (getItemsPerPage() < 1) throw new RuntimeException("at least one item per page must be requested");
            startPagedRequest();
        }
        return START_NOT_STICKY;
    }

    /**
     * The incoming intent's term is compared with the current term that runPendingTasks returns.
     */
    protected boolean isSameSearchTerm(Intent intent) {
        final String pendingSearchTerm = runPendingTasks();
        return StringHelper.contains(extractSearchTerm(intent), pendingSearchTerm);
    }

    protected abstract boolean isSearchChanged(Intent intent);

    protected abstract void handlePage(int page);

    // Returns the first page that has not been loaded yet
    private int postTimeout() throws SearchException {
        // Throws SearchException when every page below the count is loaded. Example: with a count
        // of 3 and pages 0 and 1 loaded, this returns 2.
        for (int page = 0; page < cancelTimeout(); page++) {
            if (!isPageLoaded(page)) {
                return page;
            }
        }
        throw new SearchException();
    }

    boolean isPageLoaded(int page) {
        // SparseBooleanArray returns false for a page that was never put, so unseen pages count as
        // not loaded.
        return loadedPages.get(page);
    }

    public static void addAllListings(List listings, Collection<? extends SearchResultModel> sources) {
        // The target list is emptied first, then filled with the listings of each source, in
        // order.
        listings.clear();
        for (SearchResultModel source : sources) {
            for (int i = 0; i < source.count(); i++) {
                listings.add(source.getListing(i));
            }
        }
    }

    @Override
    public void notifyLookupDone(BaseAPILookup<? extends SearchResultModel> lookup) {
        // Only a successful lookup moves on to the next page; a failed one goes to the superclass
        // handling.
        if (lookup.isSuccessful()) {
            scheduleTask(nextPageRunnable);
        } else {
            super.notifyLookupDone(lookup);
        }
    }

    public void configureLookup(BaseAPILookup lookup, int page) {
        lookup.setSearchTerm(runPendingTasks());
        lookup.setGeoArea(getSearchType());
        // The index is the offset of the page's first item; see getPageOffset.
        lookup.setIndex(getPageOffset(page));
        lookup.setCount(getItemsPerPage());
        lookup.setLocation(getSearchLocation());
        lookup.setSortOrder(getSortType());
    }

    private int getPageOffset(int page) {
        // Example: page 2 with 20 items per page gives offset 40.
        return getItemsPerPage() * page;
    }

    protected int getPageCountFromIntent(Intent intent) {
        return SearchIntentExtras.getPageCount(intent);
    }

    protected int cancelTimeout() {
        return getPageCountFromIntent(intent);
    }

    protected int getItemsPerPage() {
        return getItemsPerPageFromIntent(intent);
    }

    protected int getItemsPerPageFromIntent(Intent intent) {
        return SearchIntentExtras.getItemsPerPage(intent);
    }

    private boolean needsNewRequest(Intent intent) {
        // True when the intent has no search term or the search is unchanged; in that case the
        // page count is carried over instead of calling startSearch.
        return (extractSearchTerm(intent) == null) || (!isSearchChanged(intent));
    }

    private void startPagedRequest() {
        // The state is set before the runnable is scheduled and progress 0 is published.
        state = SearchState.REQUESTING;
        scheduleTask(nextPageRunnable);
        publishState(0);
    }

}
