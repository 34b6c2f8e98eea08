/*
 * The two overrides supply the lookup steps that BaseAPILookup leaves open: parseUrl builds mUrl
 * from the inherited search term, count and index, and parseResponse turns the body into a
 * GeocodingResponse. The URL parser and the response parser are created once, in the constructor,
 * and are reused for every request of this lookup.
 */
package com.selvimex.core.android.searchapi.getapi.geocoding;

import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingResponse;
import com.selvimex.core.android.settings.model.Settings;

/**
 * Looks places up by name: the search term, at most count places from the index on.
 */
public class GetAPIGeocodeLookup extends BaseAPILookup<GeocodingResponse> {
	private GetAPIGeocodeURLParser mUrlParser;
	private GetAPIGeocodingParser mResponseParser;

	public GetAPIGeocodeLookup(RequestManager requestManager, APILookupCallbackInterface callback,
			Settings settings, String appCode) {
		super(requestManager, callback);
		mUrlParser = new GetAPIGeocodeURLParser(settings, appCode);
		mResponseParser = new GetAPIGeocodingParser();
	}

	@Override
	protected GeocodingResponse parseResponse(byte[] response) throws APINoHitsException {
		return mResponseParser.parse(response);
	}

	@Override
	protected void parseUrl() {
		// Search term, count and index become the query, hits and index parameters; mSearchTerm,
		// mCount and mIndex must be set before the URL is built.
		mUrl = mUrlParser.getURL(mSearchTerm, mCount, mIndex);
	}
}
