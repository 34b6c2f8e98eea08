/*
 * Runs a lookup built from two pluggable parts: a URL parser that builds the request address and
 * an API parser that turns the response bytes into a search result. Both setters must be called
 * before parseUrl or parseResponse runs, because each of those calls goes straight to the stored
 * object. Search term, area, paging, country and location come from fields of BaseAPILookup, while
 * the relevance level and id are set here.
 */
package com.selvimex.core.android.searchapi.partnerapi3;

import android.content.Context;

import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.partnerapi3.url.parser.PartnerURLParser;

public class PartnerAPILookupImplementation extends BaseAPILookup<SearchResultModel> {
	public static final String TAG = "CORE_API_LOOKUP_IMPLEMENTATION";

	protected PartnerURLParser mUrlParser;
	protected APIParser<SearchResultModel> mAPIParser;
	protected String mId; //optional, used when provided
	private String mRelevanceLevel;
	private Context mContext;

	public PartnerAPILookupImplementation(Context context, RequestManager requestManager, APILookupCallbackInterface callback) {
		super(requestManager, callback);
		mContext = context;
	}

	public void setURLParser(PartnerURLParser urlParser) {
		this.mUrlParser = urlParser;
	}

	public void setAPIParser(APIParser<SearchResultModel> apiParser) {
		this.mAPIParser = apiParser;
	}

	@Override
	protected void parseUrl() {
		// Without a country, the URL parser gets the Context in its place; otherwise the country
		// is passed with the same search arguments.
		if(mCountry == null) {
			mUrl = mUrlParser.getURL(mContext, mSearchTerm, mGeoArea, mIndex, mCount, getLocation(), mRelevanceLevel);
		} else {
			mUrl = mUrlParser.getURL(mCountry, mSearchTerm, mGeoArea, mIndex, mCount, getLocation(), mRelevanceLevel);
		}
	}

	public void setRelevanceLevel(String relevanceLevel) {
		this.mRelevanceLevel = relevanceLevel;
	}

	@Override
	protected SearchResultModel parseResponse(byte[] response) throws APINoHitsException {
		return mAPIParser.parse(response);
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}
}
