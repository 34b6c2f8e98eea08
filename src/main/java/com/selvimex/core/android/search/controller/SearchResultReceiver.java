/*
 * Forwards a persisting search service broadcast to SearchResultController.onSearchComplete only
 * when its search state is 1. Every other action or state is only logged.
 */
package com.selvimex.core.android.search.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.util.logging.SelvimexLog;

class SearchResultReceiver extends BroadcastReceiver {

    final SearchResultController owner;

    SearchResultReceiver(SearchResultController owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SelvimexLog.debug("CORE_SEARCH_RESULT_CONTROLLER", "Received broadcast: " + intent.getAction());
            if("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction".equals(intent.getAction())) {
                SelvimexLog.debug("CORE_SEARCH_RESULT_CONTROLLER", "persisting xi broadcast");
                // 1 is the only state acted on. Any other value drops the broadcast after the log
                // lines.
                int broadcastAction = SearchStateExtras.getSearchState(intent);
                if (broadcastAction == 1) {
                    SelvimexLog.debug("CORE_SEARCH_RESULT_CONTROLLER", "state was complete");
                    owner.onSearchComplete(intent);
                }
            }
    }
}
