/*
 * Wraps an XI SearchResponse as a SearchResultModel. The constructor validates the response, picks
 * its active result set and records the total hit count. The interface methods then read listings
 * from that active result.
 */
package com.selvimex.core.android.searchapi.xi.wrapper;

import com.selvimex.core.android.searchapi.Listing;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.ActiveSearchResult;
import com.selvimex.core.android.searchapi.xi.SearchResultExtractionUtils;
import com.selvimex.core.android.searchapi.xi.XIInvalidSearchResultException;
import com.selvimex.core.android.searchapi.xi.search.model.SearchResponse;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.ApiMetaData;

@Deprecated
public class XISearchResultWrapper implements SearchResultModel {

	private static final String TAG = "CORE_XI_SEARCH_RESULT_WRAPPER";
	private ActiveSearchResult mActiveSearchResult;
	private SearchResponse mXiSearchResult;
	private int mNumHits;

	/**
	 * Both checks run before SearchResultExtractionUtils is called, so it never receives a null
	 * response or one without a search tag.
	 */
	public XISearchResultWrapper(SearchResponse xiSearchResult) throws MissingAPIPropertyException, XIInvalidSearchResultException {

		if(xiSearchResult==null){
			throw new XIInvalidSearchResultException("Search result is null");
		}

		if(xiSearchResult.getSearch()==null){
			throw new XIInvalidSearchResultException("Search result has no search result tag");
		}

		ActiveSearchResult activeSearchResult = SearchResultExtractionUtils.getActiveSearchResult(xiSearchResult);
		mActiveSearchResult = activeSearchResult;
		mXiSearchResult = xiSearchResult;

		populateNumHits();
	}

	/**
	 * Takes the yellow hit count when isYpResult holds, otherwise the white hit count when
	 * isWpResult holds. If the metadata is missing or neither check matches, mNumHits keeps its
	 * default of 0.
	 */
	private void populateNumHits() {
		ApiMetaData apiMetaData = mXiSearchResult.getApiMetaData();
		if (apiMetaData != null) {
			if (SearchResultExtractionUtils.isYpResult(mXiSearchResult)) {
				mNumHits = apiMetaData.getNumberOfYellowHits();
			} else if (SearchResultExtractionUtils.isWpResult(mXiSearchResult)) {
				mNumHits = apiMetaData.getNumberOfWhiteHits();
			}
		}
	}

	@Override
	public int count() {
		// count is the size of the active listing, while getTotalHits reports the figure taken
		// from the metadata.
		return mActiveSearchResult.getListing().size();
	}

	@Override
	public Listing getListing(int position) {
		// Each element is cast to Listing, so the active listing must hold Listing instances.
		return (Listing) mActiveSearchResult.getListing().get(position);
	}

	@Override
	public int getTotalHits() {
		return mNumHits;
	}

	public SearchResponse getSearchResults(){
		return mXiSearchResult;
	}
}
