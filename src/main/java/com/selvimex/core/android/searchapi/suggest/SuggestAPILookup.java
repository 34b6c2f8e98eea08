/*
 * Runs suggestion lookups through the hooks BaseAPILookup defines. parseUrl builds mUrl from the
 * search term and the stored location through the SuggestURLParser. parseResponse turns the raw
 * response bytes into a SuggestResponse using a parser created once per instance.
 */
package com.selvimex.core.android.searchapi.suggest;

import android.location.Location;

import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.suggest.model.SuggestResponse;

public class SuggestAPILookup extends BaseAPILookup<SuggestResponse> {

    public static final String TAG = "CORE_SUGGEST_LOOKUP";

    private SuggestURLParser mURLParser;
    private Location mLocation;

    private SuggestResponseParser mSuggestResponseParser;

    public SuggestAPILookup(RequestManager requestManager, APILookupCallbackInterface callback, SuggestURLParser parser) {
        super(requestManager, callback);
        mURLParser = parser;
        mSuggestResponseParser = new SuggestResponseParser();
    }

    @Override
    protected SuggestResponse parseResponse(byte[] response) throws APINoHitsException {
        // Parsing is fully delegated, and any APINoHitsException the parser throws passes through
        // unchanged.
        return mSuggestResponseParser.parse(response);
    }

    @Override
    protected void parseUrl() {
        // Uses the location last accepted by setLocation, which is still null if none has been
        // accepted.
        mUrl = mURLParser.getURL(mSearchTerm, mLocation);
    }


    /**
     * Affects only later parseUrl calls; an mUrl that was already built is left as it is.
     */
    public void setURLParser(SuggestURLParser p) {
        mURLParser = p;
    }

    /**
     * A location that fails the non-zero coordinate check is ignored, so the previous mLocation is
     * kept rather than cleared.
     */
    @Override
    public void setLocation(Location location) {
        // Verify location
        if (LocationUtils.hasNonZeroCoordinates(location))
            mLocation = location;
    }
}
