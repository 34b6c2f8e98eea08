/*
 * Captures a fragment, a query, a category and a location so that a location-based search can run
 * later; nothing happens until whatever holds this Completion calls onDone.
 */
package com.selvimex.core.android.search.results;

import android.location.Location;

import com.selvimex.core.android.generic.Completion;

final class LocationSearchAction
	implements Completion
{

	private LocationSearchAction(SearchResultsFragment searchresultsfragment, String s, String s1, Location location)
	{
		fragment = searchresultsfragment;
		query = s;
		category = s1;
		location1 = location;
	}

	public static Completion create(SearchResultsFragment searchresultsfragment, String s, String s1, Location location)
	{
		return new LocationSearchAction(searchresultsfragment, s, s1, location);
	}

	@Override
	public void onDone()
	{
		// The captured values are forwarded unchanged, nulls included, to access$6600 together
		// with the fragment.
		SearchResultsFragment.access$6600(fragment, query, category, location1);
	}

	private final String category;
	private final SearchResultsFragment fragment;
	private final Location location1;
	private final String query;
}
