/*
 * Interflora URL parser with a fixed base URL and an empty path instead of settings values.
 */
package com.selvimex.core.android.detail.fragment.partnerads;

import android.content.Context;

import com.selvimex.core.android.CoreApplication;

public class InterfloraUrlParser extends PartnerUrlParser {

	private Context context = CoreApplication.getAppContext();
	@Override
	protected String getBaseUrl() {
		return "http://www.interflora.no/";
	}

	@Override
	protected String getPath() {
		return "";
	}
	
	@Override
	public String buildUrl(String customerName, String customerAddress1, String customerZip, String customerCity, String customerPhone) {
		String partnerId = null;
		// A null partner id makes the parent skip partner_id; the other three literals become
		// utm_source, utm_medium and utm_campaign as given.
		return super.buildUrl(partnerId,
							"ExampleDirectory",
							"integrert",
							"SendBlomst",
							customerName, 
							customerAddress1, 
							customerZip, 
							customerCity,
							customerPhone);
	}
}
