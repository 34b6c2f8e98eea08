/*
 * Bridges search and selection events to a BasePoiDetailFragment, writing its POI list, search id
 * and RecyclerView position directly. Results arriving through onEventMainThread fill
 * fragment.pois, rebuild the pager, post the query as a LabelHolder and open a one-shot latch.
 * Selection events through onEventAsync wait on that latch, so a POI id is looked up only after a
 * non-empty result list has arrived. They then switch to the UI thread to scroll to the POI and
 * report the click.
 */
package com.selvimex.core.android.poi;

import android.app.Activity;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.LabelHolder;
import com.selvimex.core.android.events.NameHolder;
import com.selvimex.core.android.events.SearchStateRef;
import com.selvimex.core.android.events.StringPair;
import com.selvimex.core.android.nameaddress.PoiItem;
import com.selvimex.core.android.search.controller.PoiSearchResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

class PoiEventSubscriber extends EventSubscriber {

    final BasePoiDetailFragment fragment;

    /**
     * Count of one: the first non-empty search result releases it and it stays open afterwards, so
     * resetLatch must be called to make later selections wait for a new result.
     */
    private CountDownLatch loadLatch;

    public PoiEventSubscriber(final BasePoiDetailFragment fragment) {
        this.fragment = fragment;
        resetLatch();
    }

    public void resetLatch() {
        this.loadLatch = new CountDownLatch(1);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SearchStateRef event) {
        handleSearchResults(event.state);
    }

    private void handleSearchResults(PoiSearchResult result) {
        List<PoiItem> results = result.getPois();
        // Null or empty results change nothing and leave the latch closed, so pending selection
        // events keep waiting.
        if (results != null && !results.isEmpty()) {
            fragment.searchDatabaseId = result.getSearchId();
            updateResults(results);
            fragment.setupPager();
            CoreApplication.getEventBus().post(new LabelHolder(result.query));
            loadLatch.countDown();
        }
    }

    private void updateResults(List<PoiItem> results) {
        Iterator<PoiItem> listIterator = results.iterator();
        // Fills the fragment's list in place, creating it if null and clearing old entries, so any
        // other holder of the same list object sees the new results.
        if (fragment.pois == null) {
            fragment.pois = new ArrayList<>();
        }
        fragment.pois.clear();

        while (listIterator.hasNext()) {
            fragment.pois.add(listIterator.next());
        }
    }

    @SuppressWarnings("unused")
    public void onEventAsync(StringPair data) {
        if (data.isFirstEmpty()) { // No POI id set.
            fragment.refreshPresenterOnUiThread();
        } else if ("PoiGroupCompanySplatter".equals(data.getSecond())) {
            fragment.postDetailEvent();
            CoreApplication.getEventBus().post(new NameHolder("PoiGroupCompanySplatter"));
        } else { // Waits until the search results are loaded before selecting the POI.
            try {
                // Blocks the delivering thread until handleSearchResults counts down; an
                // interruption only prints the stack trace, and the selection proceeds anyway.
                loadLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            final Activity activity = fragment.getActivity();
            if (activity == null) {
                // The screen is gone; the sticky event is kept so it can be handled later.
                return;
            }
            activity.runOnUiThread(() -> handleSelection(data));
        }
    }

    private void handleSelection(StringPair data) {
        // The sticky event is removed only after a selection is made; with no POIs it stays
        // posted.
        if (fragment.pois == null || fragment.pois.isEmpty()) {
            return;
        }

        String dataPoiId = data.getFirst();
        int idxMatch = fragment.indexOfPoi(dataPoiId);
        // Creates the adapter on demand, so scrollToPosition has one to scroll even when none was
        // attached yet.
        ensureAdapter();
        fragment.recyclerView.scrollToPosition(idxMatch);

        fragment.onPoiClicked(fragment.pois.get(idxMatch));

        CoreApplication.getEventBus().removeStickyEvent(data);
    }

    private void ensureAdapter() {
        if (fragment.recyclerView.getAdapter() == null) {
            fragment.recyclerView.setAdapter(fragment.createAdapter());
        }
    }

}
