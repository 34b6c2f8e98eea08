/*
 * Updates the owning SearchController's shared fields from three local broadcasts. A resumed
 * result fragment stores its intent. A forced new search copies display type, sort type, query and
 * map location, then queues DisplayTypeRunnable. A popped drawer clears both query fields.
 */
package com.selvimex.core.android.search.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.search.adapter.SortTypeExtras;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

class SearchBroadcastReceiver extends BroadcastReceiver {

    final SearchController owner;

    SearchBroadcastReceiver(SearchController owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context,Intent intent) {
        String action = intent.getAction();
        if("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed".equals(action)) {
            this.owner.searchIntent = intent;
        } else if("com.selvimex.core.android.search.fragment.SearchResultsFragment.ForceNewSearchAction".equals(action)) {
            this.owner.displayType = CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent);
            this.owner.adapterType = SortTypeExtras.getSortType(intent);
            this.owner.previousQuery = this.owner.query;
            // The phrase is read from the searchIntent stored earlier by a ResultFragmentResumed
            // broadcast or by restored state, not from this broadcast.
            this.owner.query = SearchIntentExtras.getSearchPhrase(this.owner.searchIntent);
            this.owner.updateLocationFromIntent(intent);
            this.owner.saveLocationToIntent(intent);
            // Location and bounding box are copied before the search is queued. The runnable reads
            // displayType only when it finally runs.
            this.owner.searchExecutor.runWhenDocumentAvailable(this.owner.displayTypeRunnable);
        } else if("com.selvimex.core.widget.ClickableSlidingDrawer.SLIDING_DRAWER_POPPED_ACTION".equals(action)) {
            this.owner.query = this.owner.previousQuery = null;
        }

    }
}
