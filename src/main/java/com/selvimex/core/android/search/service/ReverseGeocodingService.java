package com.selvimex.core.android.search.service;

import android.content.Context;
import android.content.Intent;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingResponse;
import com.selvimex.core.android.searchapi.getapi.reversegeocoding.GetAPIReverseGeocodeLookup;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;

/**
 * Looks up the address nearest the waypoint of each start intent. The start intent's extras go
 * out again with the REVERSE_GEOCODE_SEARCH broadcast; the address is read with getResponse.
 */
public class ReverseGeocodingService extends NonPaginatedSearchService<ReverseGeocodingService> {

    /**
     * How far from the point, in meters, an address may lie.
     */
    private static final int SEARCH_DISTANCE = 200;

    private Waypoint mWaypoint;
    private GeocodingResponse mResponse;

    public static void startGeocoding(Intent intent, Context context, Waypoint waypoint) {
        waypoint.writeWaypointToIntent(intent);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mWaypoint = Waypoint.readWaypointFromIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void startSearch() {
        mResponse = null;
    }

    @Override
    protected void postTimeout() {
        mResponse = null;
        GetAPIReverseGeocodeLookup reverseGeocodeLookup = new GetAPIReverseGeocodeLookup(getNetworkInfo(), this,
                getSettings(), getString(ResourceIds.appCode));
        reverseGeocodeLookup.setWaypoint(mWaypoint, SEARCH_DISTANCE);
        lookup = reverseGeocodeLookup;
        reverseGeocodeLookup.lookup();
    }

    @Override
    protected String getActionName() {
        return "com.selvimex.core.android.search.service.ReverseGeocodingService.REVERSE_GEOCODE_SEARCH";
    }

    @Override
    protected void onLookupResult(BaseAPILookup<? extends SearchResultModel> lookup) {
        if (lookup.isSuccessful()) {
            mResponse = ((GetAPIReverseGeocodeLookup) lookup).getResponse();
        }
    }

    /**
     * Null until a lookup has succeeded.
     */
    public GeocodingResponse getResponse() {
        return mResponse;
    }
}
