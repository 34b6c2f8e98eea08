/*
 * Configures the XI URL parser for caller-id lookup: every request uses the fixed callerId path
 * and adds a pageSize parameter of one, so each lookup asks for a single result.
 */
package com.selvimex.core.android.searchapi.numberlookup;

import com.selvimex.core.android.searchapi.xi.url.XIUrlParser;
import com.selvimex.core.android.settings.model.Settings;

import java.util.Map;

public class NumberLookupUrlParser extends XIUrlParser {

	public NumberLookupUrlParser(Settings settings, String httpMethod,
			String baseUrl, String uriPrefix) {
		super(settings, httpMethod, baseUrl, uriPrefix, true);
	}
	
	@Override
	protected String getPath() {
		return "mobile-backend-boot/callerId";
	}
	
	@Override
	protected void onAddRequestParams(Map<String, String> params) {
		// ONLY return first matching callerId.
		params.put("pageSize", "1");
	}
}
