/*
 * Looks up street-view data for a single map point. start writes the Waypoint into an intent and
 * starts the service; onStartCommand reads it back and keeps the latitude and longitude as strings
 * before the superclass handles the intent, and postTimeout builds a GetAPIStreetViewLookup from
 * those strings. startSearch clears mResponse, and onLookupResult fills it only for a successful
 * lookup, so getResponse returns null after a failed one.
 */
package com.selvimex.core.android.search.service;

import android.content.Context;
import android.content.Intent;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewLookupResponse;
import com.selvimex.core.android.searchapi.getapi.streetview.GetAPIStreetViewLookup;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;

public class StreetViewLookupService extends NonPaginatedSearchService<StreetViewLookupService> {

    /**
     * Filled from Double.toString, so 59.5 becomes "59.5" while 0.0001 becomes "1.0E-4"; the
     * lookup receives these exact strings.
     */
    private String mLatitude;
    private String mLongitude;
    private StreetViewLookupResponse mResponse;

    public static void start(Context context, Waypoint location) {
        Intent intent = new Intent(context, StreetViewLookupService.class);
        location.writeWaypointToIntent(intent);
        context.startService(intent);
    }

    @Override
    public void startSearch() {
        mResponse = null;
    }

    @Override
    protected void postTimeout() {
        // createLookup also stores the lookup in the inherited field before the coordinates are
        // set and the request is issued.
        GetAPIStreetViewLookup streetViewLookup = createLookup();
        streetViewLookup.setCoordinates(mLatitude, mLongitude);
        streetViewLookup.lookup();
    }

    @Override
    protected String getActionName() {
        return "com.selvimex.core.android.search.service.StreetViewLookupService.STREET_VIEW_LOOKUP_SERVICE";
    }

    @Override
    protected void onLookupResult(BaseAPILookup<? extends SearchResultModel> lookup) {
        if (lookup.isSuccessful()) {
            mResponse = ((GetAPIStreetViewLookup) lookup).getResponse();
        }
    }

    private GetAPIStreetViewLookup createLookup() {
        GetAPIStreetViewLookup streetViewLookup = new GetAPIStreetViewLookup(getNetworkInfo(), this, getSettings(), getString(ResourceIds.appCode));
        lookup = streetViewLookup;
        return streetViewLookup;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The point is read first, so both fields hold this intent's coordinates by the time the
        // superclass processes the same intent.
        Waypoint location = Waypoint.readWaypointFromIntent(intent);
        mLatitude = Double.toString(location.getLatitude());
        mLongitude = Double.toString(location.getLongitude());
        return super.onStartCommand(intent, flags, startId);
    }

    public StreetViewLookupResponse getResponse() {
        return mResponse;
    }
}
