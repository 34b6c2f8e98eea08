package com.selvimex.core.android.searchapi.getapi.geocoding;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.ReverseGeocodeLookupSettings;
import com.selvimex.core.android.settings.model.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the URL that looks places up by name. Geocoding is served next to reverse geocoding: it
 * shares that service's domain and its names for the hits, content type and country parameters.
 */
public class GetAPIGeocodeURLParser extends URLParser {

	private static final String PATH = "/getapi/geocode";
	private static final String QUERY_PARAMETER = "query";
	private static final String INDEX_PARAMETER = "index";

	public GetAPIGeocodeURLParser(Settings settings, String appCode) {
		super(settings, appCode);
	}

	@Override
	protected String getBaseUrl() {
		return mSettings.getReverseGeocodeLookupSettings().getDomain();
	}

	@Override
	protected String getPath() {
		return PATH;
	}

	/**
	 * @param hits how many places to answer at most
	 * @param index the 1-based position of the first place answered
	 */
	public String getURL(String query, int hits, int index) {
		ReverseGeocodeLookupSettings.ParameterNames names = mSettings.getReverseGeocodeLookupSettings().getParameterNames();
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put(QUERY_PARAMETER, query);
		parameters.put(INDEX_PARAMETER, Integer.toString(index));
		parameters.put(names.getHitsParameterName(), Integer.toString(hits));
		parameters.put(names.getContentTypeParameterName(),
				mSettings.getReverseGeocodeLookupSettings().getParameterValues().getContentTypeParameterValue());
		parameters.put(names.getCountryParameterName(), mAppCode);
		return getURL(parameters);
	}
}
