/*
 * Runs as a background job on an AsyncExecutor and turns one finished search into a POI list. It
 * reads the search result id from the intent and loads up to limit POIs of the kind the display
 * type calls for. It keeps only the POIs that have a location and stores them in the results map
 * under that display type. It then posts the stored entry as a sticky SearchStateRef on the
 * application event bus. The map belongs to the controller that creates the task, so each run
 * replaces the earlier result for the same display type.
 */
package com.selvimex.core.android.search.controller;

import android.content.Intent;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.SearchStateRef;
import com.selvimex.core.android.nameaddress.PoiItem;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import de.greenrobot.event.util.AsyncExecutor;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class PoiSearchTask implements AsyncExecutor.RunnableEx {

    private CoreSearchQueryHelper queryHelper;
    private int limit;
    private Intent intent;
    private Map<CoreSearchResult.DisplayType, PoiSearchResult> results;
    private CoreSearchResult.DisplayType displayType;

    public PoiSearchTask(CoreSearchQueryHelper queryHelper, int limit, Intent i, Map<CoreSearchResult.DisplayType, PoiSearchResult> results, CoreSearchResult.DisplayType displayType) {
        this.queryHelper = queryHelper;
        this.limit = limit;
        this.intent = i;
        this.results = results;
        this.displayType = displayType;
    }

    @Override
    public void run() throws SQLException {
        List<? extends PoiItem> foundPois;

        // YP and WEBSHOP both load company POIs, WP loads person POIs and GEO loads place POIs;
        // any other display type fails the run with an IllegalStateException before anything is
        // stored or posted.
        switch (displayType) {
            case YP:
            case WEBSHOP:
                foundPois = queryHelper.getNCompanyPOIsForSearchResultId(SearchIntentExtras.getSearchResultId(intent), limit);
                break;
            case WP:
                foundPois = queryHelper.getNPersonPOIsForSearchResultId(SearchIntentExtras.getSearchResultId(intent), limit);
                break;
            case GEO:
                foundPois = queryHelper.getNPlacesPOIsForSearchResultId(SearchIntentExtras.getSearchResultId(intent), limit);
                break;
            default:
                throw new IllegalStateException("Unknown display type");
        }

        storeResults(foundPois, intent, displayType);
    }

    private void storeResults(List<? extends PoiItem> pois, Intent i, CoreSearchResult.DisplayType displayType) {

        List<PoiItem> poisWithLocation = filterWithLocation(pois);

        long searchId = SearchIntentExtras.getSearchResultId(i);

        String query = SearchIntentExtras.getSearchPhrase(i);

        // put replaces any earlier entry for this display type, so only the latest search of each
        // type is kept.
        results.put(displayType, new PoiSearchResult(poisWithLocation, searchId, displayType, query));

        postResults();
    }

    private List<PoiItem> filterWithLocation(List<? extends PoiItem> pois) {

        Iterator<? extends PoiItem> iter = pois.iterator();

        LinkedList<PoiItem> list = new LinkedList<PoiItem>();

        while (iter.hasNext()) {
            PoiItem item = iter.next();

            // getLocation is called only as a test: an item that throws
            // MissingAPIPropertyException is dropped, and every other item is kept in its original
            // order.
            try {
                item.getLocation();
                list.add(item);
            } catch (MissingAPIPropertyException e) {}
        }

        return list;
    }

    private void postResults() {
        // Reads back from the shared map instead of using the result just built, so if another
        // task stored a newer result for the same type in between, that newer one is posted.
        CoreApplication.getEventBus().postSticky(new SearchStateRef(results.get(displayType)));
    }
}
