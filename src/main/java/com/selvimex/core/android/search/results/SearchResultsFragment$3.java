/*
 * Runnable that configures the results adapter from app settings, navigation availability and the
 * current location, then marks it ready and refreshes the list.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.util.Log2;
import com.selvimex.core.android.util.NDriveUtils;
import com.selvimex.core.android.util.SearchTypeUtils;

class SearchResultsFragment$3
	implements Runnable
{

	SearchResultsFragment$3(SearchResultsFragment searchresultsfragment)
	{
		fragment = searchresultsfragment;
	}

	@Override
	public void run()
	{
		Log2.SelvimexLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "mLocationAndEmmaAvailableRunnable");
		boolean flag;
		boolean flag1;
		// Ratings show only when the config enables ratings and reviews and the active search type
		// is a listing type.
		if (fragment.configProvider.getConfig().getAppSettings().isEnableRatingsAndReview() && SearchTypeUtils.isListingType(fragment.activeSearchType))
			flag = true;
		else
			flag = false;
		fragment.resultsAdapter.setRatingsEnabled(flag);
		// Navigation and directions are switched on or off together by one flag.
		flag1 = NDriveUtils.isNavigationEnabled();
		fragment.resultsAdapter.setNavigationEnabled(flag1);
		fragment.resultsAdapter.setDirectionsEnabled(flag1);
		// Without a location the adapter keeps whatever current location it already had.
		if (fragment.locationSource.hasLocation())
			fragment.resultsAdapter.setCurrentLocation(fragment.locationSource.getLocation());
		// The adapter is marked ready before notifyDataSetChanged, so the refresh sees it as
		// ready.
		fragment.resultsAdapter.setReady(true);
		fragment.resultsAdapter.notifyDataSetChanged();
	}

	final SearchResultsFragment fragment;
}
