package com.selvimex.core.android.search.service;

import android.content.Context;
import android.content.Intent;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.getapi.geocoding.GetAPIGeocodeLookup;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingResponse;
import com.selvimex.core.android.searchapi.getapi.model.Location;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Looks up the places matching the text of each start intent. The start intent's extras go out
 * again with the GEOCODING_SEARCH broadcast; the places are read with getLocations.
 */
public class GeocodingService extends NonPaginatedSearchService<GeocodingService> {

    private static final String HITS_KEY = "com.selvimex.core.android.search.service.GeocodingService.HITS";
    private static final String INDEX_KEY = "com.selvimex.core.android.search.service.GeocodingService.INDEX";

    private String mQuery;
    private int mHits;
    private int mIndex;
    private GeocodingResponse mResponse;

    /**
     * @param hits how many places to look up at most
     * @param index the 1-based position of the first place
     */
    public static void startGeocoding(Intent intent, Context context, String query, int hits, int index) {
        SearchIntentExtras.putSearchPhrase(intent, query);
        intent.putExtra(HITS_KEY, hits);
        intent.putExtra(INDEX_KEY, index);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mQuery = SearchIntentExtras.getSearchPhrase(intent);
        mHits = intent.getIntExtra(HITS_KEY, 5);
        mIndex = intent.getIntExtra(INDEX_KEY, 1);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void startSearch() {
        mResponse = null;
    }

    @Override
    protected void postTimeout() {
        mResponse = null;
        GetAPIGeocodeLookup geocodeLookup = new GetAPIGeocodeLookup(getNetworkInfo(), this, getSettings(),
                getString(ResourceIds.appCode));
        geocodeLookup.setSearchTerm(mQuery);
        geocodeLookup.setCount(mHits);
        geocodeLookup.setIndex(mIndex);
        lookup = geocodeLookup;
        geocodeLookup.lookup();
    }

    @Override
    protected String getActionName() {
        return "com.selvimex.core.android.search.GEOCODING_SEARCH";
    }

    @Override
    protected void onLookupResult(BaseAPILookup<? extends SearchResultModel> lookup) {
        if (lookup.isSuccessful()) {
            mResponse = ((GetAPIGeocodeLookup) lookup).getResponse();
        }
    }

    /**
     * The places of the last lookup that succeeded, best first; empty before one has.
     */
    public List<Location> getLocations() {
        List<Location> locations = new ArrayList<Location>();
        if (mResponse != null && mResponse.getLocations() != null) {
            locations.addAll(Arrays.asList(mResponse.getLocations()));
        }
        return locations;
    }
}
