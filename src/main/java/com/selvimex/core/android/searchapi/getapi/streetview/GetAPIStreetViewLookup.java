/*
 * Runs a street view lookup for one coordinate pair through the BaseAPILookup base class, which
 * holds the request manager and callback. The coordinates saved by setCoordinates are turned into
 * mUrl by parseUrl through GetAPIStreetViewUrlParser. The response bytes are handed to
 * GetAPIStreetViewReponseParser in parseResponse. setCoordinates has to be called before parseUrl
 * runs; otherwise null latitude and longitude are passed to the URL builder.
 */
package com.selvimex.core.android.searchapi.getapi.streetview;

import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewLookupResponse;
import com.selvimex.core.android.settings.model.Settings;

public class GetAPIStreetViewLookup extends
		BaseAPILookup<StreetViewLookupResponse> {
	private GetAPIStreetViewUrlParser mGetAPIStreetViewUrlParser;
	private GetAPIStreetViewReponseParser mGetAPIStreetViewReponseParser;
	private String mLongitude;
	private String mLatitude;
	public static final String TAG = "CORE_STREET_VIEW_LOOKUP";

	public GetAPIStreetViewLookup(RequestManager requestManager,
			APILookupCallbackInterface callback, Settings settings, String appType)
	{
		super(requestManager, callback);
		mGetAPIStreetViewUrlParser = new GetAPIStreetViewUrlParser(settings, appType);
		mGetAPIStreetViewReponseParser = new GetAPIStreetViewReponseParser();
	}

	@Override
	protected StreetViewLookupResponse parseResponse(byte[] response)
			throws APINoHitsException
	{
		return mGetAPIStreetViewReponseParser.parse(response);
	}

	public void setCoordinates(String latitude, String longitude) {
		mLatitude = latitude;
		mLongitude = longitude;		
	}

	@Override
	protected void parseUrl() {
		// Uses whichever coordinates were set last, passing latitude first to match the argument
		// order of getURL.
		mUrl = mGetAPIStreetViewUrlParser.getURL(mLatitude, mLongitude);	
	}
}
