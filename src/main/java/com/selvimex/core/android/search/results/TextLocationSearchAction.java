/*
 * Defers a text search that names a place: the query, category, place text and Location are
 * captured at construction and passed in that order to access$6700 when onDone runs.
 */
package com.selvimex.core.android.search.results;

import android.location.Location;

import com.selvimex.core.android.generic.Completion;

final class TextLocationSearchAction
	implements Completion
{

	/**
	 * s2 is stored as where, a text value kept apart from the Location parameter.
	 */
	private TextLocationSearchAction(SearchResultsFragment searchresultsfragment, String s, String s1, String s2, Location location)
	{
		fragment = searchresultsfragment;
		query = s;
		category = s1;
		where = s2;
		location1 = location;
	}

	public static Completion create(SearchResultsFragment searchresultsfragment, String s, String s1, String s2, Location location)
	{
		return new TextLocationSearchAction(searchresultsfragment, s, s1, s2, location);
	}

	@Override
	public void onDone()
	{
		SearchResultsFragment.access$6700(fragment, query, category, where, location1);
	}

	private final String category;
	private final SearchResultsFragment fragment;
	private final Location location1;
	private final String query;
	private final String where;
}
