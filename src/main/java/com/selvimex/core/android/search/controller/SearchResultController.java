/*
 * While resumed, listens for broadcasts from the persisting search service. On an error-free
 * completion it loads the stored search result to choose which results fragment to open: YP with
 * type 1 opens a category fragment, YP with type 2 a proximity fragment, and anything else the
 * default results fragment. The position and count given at construction are passed to whichever
 * fragment is built.
 */
package com.selvimex.core.android.search.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.detail.DetailLabel;
import com.selvimex.core.android.search.results.CategorySearchResultFragment;
import com.selvimex.core.android.search.results.SearchResultsFragment;
import com.selvimex.core.android.search.results.ProximitySearchResultFragment;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;

public class SearchResultController extends SearchOrmController {

    private BroadcastReceiver resultReceiver;
    private final int resultPosition;
    private final int resultCount;

    public SearchResultController(Context context, int resultPosition, int resultCount) {
        super(context);
        this.resultReceiver = new SearchResultReceiver(this);
        this.resultPosition = resultPosition;
        this.resultCount = resultCount;
    }

    /**
     * Called by SearchResultReceiver only for state 1. Broadcasts that carry an error open
     * nothing.
     */
    final void onSearchComplete(Intent broadcastIntent) {
        if(SearchStateExtras.hasNoError(broadcastIntent)) {
            this.handleSearchComplete(broadcastIntent);
        }
    }

    private void handleSearchComplete(Intent intent){
        // Posted before the database lookup, so it goes out even when the lookup fails.
        CoreApplication.getEventBus().post(new DetailLabel());
        long searchResultId = SearchIntentExtras.getSearchResultId(intent);

        try {
            // The display type comes from the stored CoreSearchResult row keyed by the broadcast's
            // result id, not from the intent itself.
            CoreSearchResult.DisplayType displayType = this.getDatabaseHelper().getCoreSearchResultDao().queryForId(Long.valueOf(searchResultId)).getDisplayType();
            int ypType = SearchIntentExtras.getYpType(intent);
            // Examples: YP with type 1 opens the category fragment, YP with type 3 opens the
            // default fragment, and a non-YP result with type 1 also opens the default fragment.
            if(displayType.equals(CoreSearchResult.DisplayType.YP) && 1 == ypType) {
                this.launchPrimaryResult(intent);
            } else if(displayType.equals(CoreSearchResult.DisplayType.YP) && 2 == ypType) {
                this.launchSecondaryResult(intent);
            } else {
                this.launchDefaultResult(intent);
            }
        } catch (SQLException e) {
            // On a SQLException the broadcast is logged and dropped, and no fragment is opened.
            e.printStackTrace();
            SelvimexLog.error("CORE_SEARCH_RESULT_CONTROLLER", "Could not handle SEARCH_COMPLETE broadcast for company search. Ignoring broadcast. Exception: " + e.getMessage());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.registerReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.unregisterReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        // Registered on the context, not through LocalBroadcastManager. It is paired with the
        // unregister in onPause.
        this.mContext.registerReceiver(this.resultReceiver, filter);
    }

    private void unregisterReceiver() {
        this.mContext.unregisterReceiver(this.resultReceiver);
    }

    private void launchSecondaryResult(Intent searchIntent) {
        // mContext must be a BaseFragmentActivity, or the cast throws ClassCastException.
        // resultPosition fills both position arguments.
        ProximitySearchResultFragment.newInstance(searchIntent, this.resultPosition, this.resultPosition, this.resultCount, (BaseFragmentActivity) this.mContext, false);
    }

    private void launchPrimaryResult(Intent searchIntent) {
        CategorySearchResultFragment.newInstance(searchIntent, this.resultPosition, this.resultPosition, this.resultCount, (BaseFragmentActivity) this.mContext, false);
    }

    /**
     * Protected so subclasses can choose a different default results fragment.
     */
    protected void launchDefaultResult(Intent searchIntent) {
        SearchResultsFragment.newInstance(searchIntent, this.resultPosition, this.resultPosition, this.resultCount, (BaseFragmentActivity) this.mContext);
    }
}
