/*
 * The overrides plug a reverse lookup into BaseAPILookup. setWaypoint stores the point and the
 * radius, parseUrl turns them into mUrl, and parseResponse hands the body to the reverse geocoding
 * parser. setWaypoint must run before the URL is built; otherwise parseUrl gets a null waypoint
 * and a distance of 0.
 */
package com.selvimex.core.android.searchapi.getapi.reversegeocoding;

import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingResponse;
import com.selvimex.core.android.settings.model.Settings;

/**
 * Looks up the address nearest a waypoint, within the given distance.
 */
public class GetAPIReverseGeocodeLookup extends BaseAPILookup<GeocodingResponse> {
	private GetAPIReverseGeocodeURLParser mUrlParser;
	private GetAPIReverseGeocodingParser mResponseParser;
	private Waypoint mWaypoint;
	/**
	 * Search radius in meters; ReverseGeocodingService, for example, passes 200.
	 */
	private int mDistance;

	public GetAPIReverseGeocodeLookup(RequestManager requestManager, APILookupCallbackInterface callback,
			Settings settings, String appCode) {
		super(requestManager, callback);
		mUrlParser = new GetAPIReverseGeocodeURLParser(settings, appCode);
		mResponseParser = new GetAPIReverseGeocodingParser();
	}

	public void setWaypoint(Waypoint waypoint, int distance) {
		mWaypoint = waypoint;
		mDistance = distance;
	}

	@Override
	protected GeocodingResponse parseResponse(byte[] response) throws APINoHitsException {
		// A parsing failure propagates to the base lookup as APINoHitsException.
		return mResponseParser.parse(response);
	}

	@Override
	protected void parseUrl() {
		mUrl = mUrlParser.getURL(mWaypoint, mDistance);
	}
}
