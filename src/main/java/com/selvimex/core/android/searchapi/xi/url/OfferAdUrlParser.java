/*
 * Builds the URL for an offer ad request from the OfferAdSettings held in the app settings. The
 * domain and path come from the overridden getBaseUrl and getPath, while getOfferAdURL fills a map
 * of query parameters whose names and most values come from the settings, the country from an app
 * string resource and the id from the caller, then hands the map to the inherited getURL.
 */
package com.selvimex.core.android.searchapi.xi.url;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.OfferAdSettings;
import com.selvimex.core.android.settings.model.Settings;

import java.util.HashMap;
import java.util.Map;

public class OfferAdUrlParser extends URLParser {

	public OfferAdUrlParser(Settings settings, String appCode) {
		super(settings, appCode);
	}

	@Override
	protected String getBaseUrl() {
		return mSettings.getMobileAdSettings().getOfferAdSettings().getDomain();
	}

	@Override
	protected String getPath() {
		return mSettings.getMobileAdSettings().getOfferAdSettings().getPath();
	}

	public String getOfferAdURL(String selvimexId) {

		OfferAdSettings offerAdSettings = mSettings.getMobileAdSettings()
				.getOfferAdSettings();
		OfferAdSettings.ParameterNames parameterNames = offerAdSettings
				.getParameterNames();
		OfferAdSettings.ParameterValues parameterValues = offerAdSettings
				.getParameterValues();

		// Parameter names are the map keys, so if two configured names are equal the later put
		// overwrites the earlier value and only one is sent.
		Map<String, String> parameters = new HashMap<String, String>();

		parameters.put(parameterNames.getCountryParameterName(),
				CoreApplication.getAppContext().getString(
						ResourceIds.offer_ad_country));
		parameters.put(parameterNames.getKeyParameterName(),
				parameterValues.getKeyParameterValue());
		parameters.put(parameterNames.getProfileParameterName(),
				parameterValues.getProfileParameterValue());
		parameters.put(parameterNames.getVersionParameterName(),
				parameterValues.getVersionParameterValue());
		parameters.put(parameterNames.getOtfIDParameterName(),
				parameterValues.getOtfIDParameterValue());
		parameters.put(parameterNames.getSelvimexIDParameterName(), selvimexId);

		return getURL(parameters);
	}
}
