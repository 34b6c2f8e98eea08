/*
 * Reacts to search queries from the event bus while started. A query with a geo point is handled
 * as a POI group: the controller announces its location with a TargetFlag, opens the POI group
 * fragment and posts a sticky search result. Any other query opens an info page. The host context
 * must be a BaseFragmentActivity.
 */
package com.selvimex.core.android.controller;

import android.content.Context;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.SearchStateHolder;
import com.selvimex.core.android.events.TargetFlag;
import com.selvimex.core.android.place.PlaceEntry;
import com.selvimex.core.android.place.PoiGroupFragment;
import com.selvimex.core.android.poi.PoiLocationData;
import com.selvimex.core.android.nameaddress.PoiItem;
import com.selvimex.core.android.search.controller.PoiSearchResult;
import com.selvimex.core.android.search.results.SearchQuery;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.InfoPageUtils;

import java.util.Arrays;

public class PoiGroupSearchController extends BaseController {
    private EventSubscriber eventSubscriber = new PoiGroupSearchEventSubscriber(this);
    private PlaceEntry poiInfo;
    private int sourceId;
    private int sourceType;

    public PoiGroupSearchController(Context context, int applicationId, int sourceType) {
        super(context);
        // The applicationId argument becomes sourceId, which is passed on to the info page
        // together with sourceType.
        sourceId = applicationId;
        this.sourceType = sourceType;
    }

    /**
     * Handles a search event that carries a POI group.
     */
    void handleGroupSelected(PlaceEntry geoPoint) {
        // poiInfo holds the entry only for the length of this call, so the helpers can read it,
        // and finally clears it. If postGroupLocation throws MissingAPIPropertyException, the
        // fragment is not opened and no result is posted.
        try {
            poiInfo = geoPoint;
            postGroupLocation();
            openPoiGroup();
            postSearchResult();
        } catch (MissingAPIPropertyException e) {
            e.printStackTrace();
        } finally {
            poiInfo = null;
        }
    }

    private void postSearchResult() {
        // Wraps the single place in a one-element list, with search id -1 and GEO display type.
        PoiSearchResult searchResult = new PoiSearchResult(Arrays.asList(new PoiItem[]{poiInfo.place}), -1L, CoreSearchResult.DisplayType.GEO, poiInfo.label);
        // Posted as sticky, so a subscriber that registers after this post still receives the
        // latest result.
        CoreApplication.getEventBus().postSticky(new SearchStateHolder(searchResult));
    }

    private void openPoiGroup() {
        PoiGroupFragment.showIn((BaseFragmentActivity) mContext, sourceType);
    }

    private void postGroupLocation() throws MissingAPIPropertyException {
        PoiLocationData data = new PoiLocationData(poiInfo.place.getSelvimexId(), poiInfo.place.getLocation(), "PoiGroupLocation");
        CoreApplication.getEventBus().post(new TargetFlag(data, true));
    }

    void handleSearchEvent(SearchQuery searchQuery) {
        InfoPageUtils.showInfoPage(searchQuery.keyword, searchQuery.locationName, searchQuery.category, (BaseFragmentActivity) mContext, sourceId, sourceType);
    }

    @Override
    public void onStart() {
        super.onStart();
        CoreApplication.getEventBus().register(eventSubscriber);
    }

    @Override
    public void onStop() {
        // Unregisters before calling super.onStop, mirroring onStart, which registers after
        // super.onStart.
        CoreApplication.getEventBus().unregister(eventSubscriber);
        super.onStop();
    }
}
