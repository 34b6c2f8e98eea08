/*
 * Turns a result click into a call on the fragment: each clicked entity is passed unchanged to
 * SearchResultsFragment.access$6400 along with the fragment captured at creation.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.search.adapter.ResultClickListener;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;

final class SearchResultEntityCallback
	implements ResultClickListener
{

	private SearchResultEntityCallback(SearchResultsFragment searchresultsfragment)
	{
		fragment = searchresultsfragment;
	}

	/**
	 * Stands in for the private constructor; every call returns a new listener instance.
	 */
	public static ResultClickListener create(SearchResultsFragment searchresultsfragment)
	{
		return new SearchResultEntityCallback(searchresultsfragment);
	}

	@Override
	public void onResultClicked(CoreSearchResultEntity coresearchresultentity)
	{
		SearchResultsFragment.access$6400(fragment, coresearchresultentity);
	}

	private final SearchResultsFragment fragment;
}
