package com.selvimex.core.android.searchapi.xi.url;

import com.selvimex.core.android.searchapi.generic.model.search.SearchParameterWrapper;
import com.selvimex.core.android.settings.model.Settings;

/**
 * Use this class for testing.
 * 
 * Routes the search calls to a local mock server instead of the real one,
 * appending an increasing request counter to the URL.
 * 
 */
public class MonkeyXIUrlParser extends XIUrlParser {

	/**
	 * Test parser that sends every search to a fixed mock address.
	 */
	public MonkeyXIUrlParser(Settings settings, String domain,
			String siteCatalystRsid, String siteCatalystVisitorId,
			boolean isNumberLookup) {
		super(settings, domain, siteCatalystRsid, siteCatalystVisitorId,
				isNumberLookup);
	}

	private final static String MOCK_SERVER_URL = "http://192.168.43.162:8081/";

	private static int count;

	/**
	 * The search parameters are ignored. The static counter is shared by all instances and
	 * increases on every call, so each request gets a new path: 0, 1, 2, and so on.
	 */
	@Override
	public String getURL(SearchParameterWrapper wrapper) {
		return MOCK_SERVER_URL + count++;
	}
}
