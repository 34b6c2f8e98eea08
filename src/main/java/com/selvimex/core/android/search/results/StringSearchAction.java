/*
 * Holds a fragment and a plain text query until the Completion fires, then hands both to
 * access$6500; unlike the location actions it carries no category or location.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.generic.Completion;

final class StringSearchAction
	implements Completion
{

	private StringSearchAction(SearchResultsFragment searchresultsfragment, String s)
	{
		fragment = searchresultsfragment;
		query = s;
	}

	public static Completion create(SearchResultsFragment searchresultsfragment, String s)
	{
		return new StringSearchAction(searchresultsfragment, s);
	}

	@Override
	public void onDone()
	{
		SearchResultsFragment.access$6500(fragment, query);
	}

	private final SearchResultsFragment fragment;
	private final String query;
}
