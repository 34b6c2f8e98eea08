/*
 * Defers opening a map location for one page of results: the fragment, start index, page size,
 * location and query are fixed at construction and handed to openMapLocation only when onDone
 * runs.
 */
package com.selvimex.core.android.search.results;

import android.location.Location;

import com.selvimex.core.android.generic.Completion;

final class PagedLocationSearchAction
	implements Completion
{

	/**
	 * i is stored as the start index and j as the page size, the same order in which
	 * openMapLocation later receives them.
	 */
	private PagedLocationSearchAction(SearchResultsFragment searchresultsfragment, int i, int j, Location location, String s)
	{
		fragment = searchresultsfragment;
		startIndex = i;
		pageSize = j;
		location1 = location;
		query = s;
	}

	public static Completion create(SearchResultsFragment searchresultsfragment, int i, int j, Location location, String s)
	{
		return new PagedLocationSearchAction(searchresultsfragment, i, j, location, s);
	}

	@Override
	public void onDone()
	{
		fragment.openMapLocation(startIndex, pageSize, location1, query);
	}

	private final SearchResultsFragment fragment;
	private final Location location1;
	private final int pageSize;
	private final String query;
	private final int startIndex;
}
