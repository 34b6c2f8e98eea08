/*
 * Builds the request URL for a reverse geocoding lookup. The host, the path, every parameter name
 * and the fixed type and content-type values come from the reverse-geocode section of the
 * Settings. The country value is the app code held by the URLParser base class. getURL collects
 * the parameters into a map, then passes the map to the inherited URL builder and logs the result
 * at debug level.
 */
package com.selvimex.core.android.searchapi.getapi.reversegeocoding;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.HashMap;
import java.util.Map;

public class GetAPIReverseGeocodeURLParser extends URLParser {
	
	/**
	 * The lookup asks for exactly one hit.
	 */
	private static final int HITS_TO_RETURN = 1;
	public static final String TAG = "CORE_REVERESE_GEOCODE_URL_PARSER";
	
	@Override
	protected String getBaseUrl() {
		return mSettings.getReverseGeocodeLookupSettings().getDomain();
	}
	
	@Override
	protected String getPath() {
		return mSettings.getReverseGeocodeLookupSettings().getPath();
	}
	
	public GetAPIReverseGeocodeURLParser(Settings settings, String appCode) {
		super(settings, appCode);
	}
	
	/**
	 * The point is sent as waypoint.toString(), so the server receives whatever text format
	 * Waypoint produces. The distance is written as decimal text, so 500 becomes "500". HashMap
	 * has no fixed iteration order. If two configured parameter names are the same, the later put
	 * overwrites the earlier value.
	 */
	public String getURL(Waypoint waypoint, int distance) {
		Map<String, String> parameters = new HashMap<String, String>();
		
		parameters.put(mSettings.getReverseGeocodeLookupSettings().getParameterNames().getPointparameterName(), waypoint.toString());
		parameters.put(mSettings.getReverseGeocodeLookupSettings().getParameterNames().getDistanceParameterName(), Integer.toString(distance));
		parameters.put(mSettings.getReverseGeocodeLookupSettings().getParameterNames().getTypeParameterName(), mSettings.getReverseGeocodeLookupSettings().getParameterValues().getTypeParameterValue());
		parameters.put(mSettings.getReverseGeocodeLookupSettings().getParameterNames().getHitsParameterName(), Integer.toString(HITS_TO_RETURN));
		parameters.put(mSettings.getReverseGeocodeLookupSettings().getParameterNames().getContentTypeParameterName(), mSettings.getReverseGeocodeLookupSettings().getParameterValues().getContentTypeParameterValue());
		parameters.put(mSettings.getReverseGeocodeLookupSettings().getParameterNames().getCountryParameterName(), mAppCode);
		
		// Calls the inherited getURL(Map), which uses the domain and path supplied by getBaseUrl
		// and getPath above.
		String url = getURL(parameters);
		SelvimexLog.debug(TAG, url);
		
		return url;
	}
}
