/*
 * Builds the street view lookup URL from settings. getBaseUrl and getPath read the domain and path
 * from the street view lookup settings. getURL maps the configured latitude and longitude
 * parameter names to the given values and hands that map to the URLParser base class, which
 * assembles the final URL.
 */
package com.selvimex.core.android.searchapi.getapi.streetview;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.HashMap;
import java.util.Map;

public class GetAPIStreetViewUrlParser extends URLParser {
	public static final String TAG = "CORE_STREET_VIEW_URL_PARSER";

	public GetAPIStreetViewUrlParser(Settings settings, String appType) {
		super(settings, appType);
	}

	@Override
	protected String getBaseUrl() {
		return mSettings.getStreetViewSettings().getStreetViewLookupSettings().getDomain();
	}

	@Override
	protected String getPath() {
		return  mSettings.getStreetViewSettings().getStreetViewLookupSettings().getPath();
	}

	public String getURL(String latitude, String longitude)
	{
		// The map is keyed by the configured names, so if both names were configured the same, the
		// longitude put second would replace the latitude.
		Map<String,String> parameters = new HashMap<String,String>();
		parameters.put(mSettings.getStreetViewSettings().getStreetViewLookupSettings().getStreetViewParameterNames().getLatitudeParameterName()
					   , latitude);
		parameters.put(mSettings.getStreetViewSettings().getStreetViewLookupSettings().getStreetViewParameterNames().getLongitudeParameterName()
					   , longitude);
		String url = getURL(parameters);
        // Logs the finished URL at debug level before returning it.
        SelvimexLog.debug(TAG, url);
		return url;
	}
}
