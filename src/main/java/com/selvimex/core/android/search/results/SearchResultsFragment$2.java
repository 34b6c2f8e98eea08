/*
 * Listens for display type choices and switches the fragment to a new search type only when the
 * choice differs from the active one.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.search.adapter.SortType;
import com.selvimex.core.android.search.adapter.UiSearchType;
import com.selvimex.core.android.search.detail.partials.DisplayTypeListener;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.util.Log2;

class SearchResultsFragment$2
	implements DisplayTypeListener
{

	SearchResultsFragment$2(SearchResultsFragment searchresultsfragment)
	{
		fragment = searchresultsfragment;
	}

	@Override
	public void onDisplayTypeSelected(CoreSearchResult.DisplayType displaytype)
	{
		Log2.SelvimexLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", (new StringBuilder("Search type changed to ")).append(displaytype.toString()).toString());
		// Reselecting the current display type only logs; sorting and the search type stay as they
		// are.
		if (displaytype != fragment.activeSearchType.getDisplayType())
		{
			// The sorting controller is told the old and new types while activeSearchType still
			// reports the previous display type.
			fragment.sortingController.onDisplayTypeChanged(fragment.activeSearchType.getDisplayType(), displaytype);
			// A display type change always starts over with SortType.DEFAULT.
			UiSearchType uisearchtype = new UiSearchType(SortType.DEFAULT, displaytype);
			SearchResultsFragment.access$5300(fragment, uisearchtype);
		}
	}

	final SearchResultsFragment fragment;
}
