/*
 * Turns finished searches into POI lists for the UI. A search arrives either as a broadcast from
 * the persisting search service or as an IntentHolder event. The broadcast is accepted only when
 * its state extra is 1 and no error is flagged. Both paths go through handleSearchIntent, which
 * sets the current display type and starts a PoiSearchTask on an AsyncExecutor. The tasks write
 * into poiLists, keyed by display type, and post the result as a sticky event. onStart registers
 * the receiver and the event listener and onStop removes them, so the two calls must come in
 * pairs.
 */
package com.selvimex.core.android.search.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.events.DisplayTypeHolder;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.IntentHolder;
import com.selvimex.core.android.events.SearchStateRef;
import com.selvimex.core.android.events.SearchTypeChangedEvent;
import com.selvimex.core.android.search.adapter.UiSearchType;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.util.logging.SelvimexLog;

import de.greenrobot.event.util.AsyncExecutor;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens for finished searches, loads the matching POIs from the database and posts
 * them as sticky events for the current display type.
 *
 */
public class SearchResultsController extends BaseController {

    /**
     * Shared with every PoiSearchTask, which writes to it off the main thread; that is why
     * initResults wraps it in Collections.synchronizedMap.
     */
    private Map<CoreSearchResult.DisplayType, PoiSearchResult> poiLists;
    /**
     * Starts as YP and is changed by runSearch and by DisplayTypeHolder events; it decides which
     * entry postCurrentResults sends.
     */
    CoreSearchResult.DisplayType displayType = CoreSearchResult.DisplayType.YP;

    private static final String TAG = SearchResultsController.class.getSimpleName();

    private BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction".equals(action)
                    && SearchStateExtras.getSearchState(intent) == 1
                    && !SearchStateExtras.hasAnyError(intent)) {
                handleSearchIntent(intent);
            }
        }
    };

    private EventSubscriber eventListener = new EventSubscriber() {
        public void onEventMainThread(IntentHolder i) {
            handleSearchIntent(i.getIntent());
        }

        public void onEventMainThread(DisplayTypeHolder typeHolder) {
            displayType = typeHolder.getDisplayType();
        }

        // Re-posts the stored result for the current display type; if no search of that type has
        // finished yet, the posted ref wraps null.
        public void onEventMainThread(SearchTypeChangedEvent event) {
            postCurrentResults();
        }
    };

    private CoreSearchQueryHelper queryHelper = CoreSearchQueryHelper.getQueryHelper(CoreApplication.getAppContext());

    public SearchResultsController(Context context) {
        super(context);

        initResults();
    }

    final void postCurrentResults() {
        CoreApplication.getEventBus().postSticky(new SearchStateRef(poiLists.get(displayType)));

    }

    private void initResults() {
        poiLists = Collections.synchronizedMap(new HashMap<CoreSearchResult.DisplayType, PoiSearchResult>());
    }


    final void handleSearchIntent(Intent i) {
        try {
            runSearch(i);

        } catch (SQLException e) {
            SelvimexLog.error(TAG, "Could not create POI list", e);
        }

    }

    private void runSearch(Intent searchIntent) throws SQLException {

        // The display type is read from the intent, so a new search overrides any type set earlier
        // by a DisplayTypeHolder event.
        UiSearchType searchType = new UiSearchType(SearchIntentExtras.getSortOrder(searchIntent),
                CoreSearchResult.DisplayType.getDisplayTypeFromIntent(searchIntent));

        synchronized (this) {
            displayType = searchType.getDisplayType();

            // Each search loads at most 200 POIs, and fewer reach the UI once POIs without a
            // location are filtered out.
            PoiSearchTask task = new PoiSearchTask(queryHelper, 200,
                    searchIntent, poiLists, displayType);

            // The SQLException catch in handleSearchIntent covers only this synchronous setup;
            // failures inside the running task are handled by AsyncExecutor.
            AsyncExecutor.create().execute(task);
        }

    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        mContext.registerReceiver(searchReceiver, filter);
    }

    private void unregisterReceiver() {
        mContext.unregisterReceiver(searchReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        CoreApplication.getEventBus().register(eventListener);
        registerReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering a receiver that was never registered throws, so onStop must follow a
        // matching onStart.
        unregisterReceiver();
        CoreApplication.getEventBus().unregister(eventListener);
    }

}
