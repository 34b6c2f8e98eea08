/*
 * Narrows the lookup to a single person by id: only URL building changes, passing mId (set through
 * setId) instead of the search arguments, with or without a country as in the parent.
 */
package com.selvimex.core.android.searchapi.partnerapi3;

import android.content.Context;

import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;

public class PartnerAPIPersonInfoLookupImplementation extends PartnerAPILookupImplementation {
	public PartnerAPIPersonInfoLookupImplementation(Context context, RequestManager requestManager, APILookupCallbackInterface callback) {
		super(context, requestManager, callback);
	}

	@Override
	protected void parseUrl() {
		if(mCountry == null) {
			mUrl = mUrlParser.getURL(mId);
		} else {
			mUrl = mUrlParser.getURL(mCountry, mId);
		}
	}
}
