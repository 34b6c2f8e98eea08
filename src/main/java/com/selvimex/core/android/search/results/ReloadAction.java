/*
 * Wraps a fragment so that its loader factory is rebuilt through recreateLoaderFactory when the
 * Completion fires, not when the action is created.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.generic.Completion;

final class ReloadAction
	implements Completion
{

	private ReloadAction(SearchResultsFragment searchresultsfragment)
	{
		fragment = searchresultsfragment;
	}

	public static Completion create(SearchResultsFragment searchresultsfragment)
	{
		return new ReloadAction(searchresultsfragment);
	}

	@Override
	public void onDone()
	{
		fragment.recreateLoaderFactory();
	}

	private final SearchResultsFragment fragment;
}
