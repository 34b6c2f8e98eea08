/*
 * Configures one lookup against the search service on top of BaseAPILookup. parseUrl builds a
 * SearchParameterWrapper from the inherited search term and optional country, then asks the URL
 * parser for mUrl. parseResponse hands the response bytes to the API parser. Both methods use
 * their parser without a null check, so setURLParser and setAPIParser must be called first. The
 * pixel, relevance, index, zoom, auto-expand and phase values are stored here but take no part in
 * building the URL.
 */
package com.selvimex.core.android.searchapi.xi;

import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.search.service.SearchPhase;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.generic.model.search.SearchParameterWrapper;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.xi.url.XIUrlParser;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class XIAPILookupImplementation extends BaseAPILookup<SearchResultModel> {

    private static final String TAG = "CORE_XIAPILookupImplementation";

    private int[] mViewPx;
    private int[] mAdjPx;
    private String mRelevanceLevel = null;
    private String mSearchIndex = null;
    private int mZoomLevel=0;
    private SearchPhase mPhaseValue;

    private boolean mAutoExpand = true;

    /**
     * Protected, so subclasses can read or replace the parser and the URL builder directly.
     */
    protected APIParser<SearchResultModel> mAPIParser;
    protected XIUrlParser mUrlParser;
    
    public XIAPILookupImplementation(RequestManager requestManager, APILookupCallbackInterface apiLookupCallbackListener) {
        super(requestManager, apiLookupCallbackListener);
    }

    public void setViewPx(int[] viewPx) {
        this.mViewPx = viewPx;
    }

    public void setAdjPx(int[] adjPx) {
        this.mAdjPx = adjPx;
    }
    
    public void setURLParser(XIUrlParser apiURLParser) {
        this.mUrlParser = apiURLParser;
    }

    /**
     * Sets the APIParser to be used.
     * @param apiParser the APIParser to be used.
     */
    public void setAPIParser(APIParser<SearchResultModel> apiParser) {
        this.mAPIParser = apiParser;
    }

    public void setRelevanceLevel(String relevanceLevel) {
        this.mRelevanceLevel = relevanceLevel;
    }

    public void setSearchIndex(String searchIndex) {
        this.mSearchIndex = searchIndex;
    }

    public String getSearchIndex() {
        return mSearchIndex;
    }

    @Override
    protected SearchResultModel parseResponse(byte[] responseData) throws APINoHitsException {
        // Returns whatever the configured parser yields and lets its APINoHitsException propagate
        // unchanged.
        return mAPIParser.parse(responseData);
    }

    public SearchParameterWrapper createSearchParamWrapper() {
        // mSearchTerm and mCountry come from BaseAPILookup. The country is added only when it is
        // non-null, so an unset country is left out of the parameters.
        SearchParameterWrapper.SearchParameterWrapperBuilder builder = new SearchParameterWrapper.SearchParameterWrapperBuilder(mSearchTerm);
        if (haveCountryParameter()) {
            builder.country(mCountry);
        }

        return builder.createSearchParamWrapper();
    }


    @Override
    protected void parseUrl() {
        SearchParameterWrapper param = createSearchParamWrapper();

        mUrl = mUrlParser.getURL(param);

        // The full URL, including the search term, goes to the debug log.
        SelvimexLog.debug(TAG, mUrl);
    }

    private boolean haveLocation() {
        return mLocation != null;
    }

    private boolean haveCountryParameter() {
        return mCountry != null;

    }

    public int getZoomLevel() {
        return mZoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.mZoomLevel = zoomLevel;
    }

    public boolean isAutoExpand() {
        return mAutoExpand;
    }

    public void setAutoExpand(boolean autoExpand) {
        this.mAutoExpand = autoExpand;
    }

    public SearchPhase getPhaseValue() {
        return mPhaseValue;
    }

    public void setPhaseValue(SearchPhase phaseValue) {
        this.mPhaseValue = phaseValue;
    }
}
