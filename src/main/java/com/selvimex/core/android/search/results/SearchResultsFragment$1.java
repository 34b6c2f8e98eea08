/*
 * Runnable that re-sorts the fragment's results by distance from the location source's current
 * location, logging an error rather than throwing when the sort raises SQLException.
 */
package com.selvimex.core.android.search.results;

import java.sql.SQLException;

import com.selvimex.core.android.util.Log2;

class SearchResultsFragment$1 implements Runnable
{

	SearchResultsFragment$1(SearchResultsFragment searchresultsfragment)
	{
		fragment = searchresultsfragment;
	}

	@Override
	public void run()
	{
		try
		{
			fragment.sortByDistance(fragment.locationSource.getLocation());
			return;
		}
		catch (SQLException sqlexception)
		{
			Log2.SelvimexLog.error("CORE_SEARCH_RESULTS_FRAGMENT", "could not sort by location");
		}
	}

	final SearchResultsFragment fragment;
}
