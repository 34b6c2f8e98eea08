/*
 * Broadcast receiver that acts on search service results only while the map activity is visible
 * and the search state equals 1. Results the fragment recognises are applied with their proximity
 * flag recorded; on error it asks for a fallback search for the same display type or simply
 * refreshes. Offer ad results are applied only when YP is the active display type.
 */
package com.selvimex.core.android.search.results;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.search.adapter.SortType;
import com.selvimex.core.android.search.adapter.UiSearchType;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

class SearchResultsFragment$4 extends BroadcastReceiver
{

	SearchResultsFragment$4(SearchResultsFragment searchresultsfragment)
	{
		super();
		fragment = searchresultsfragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (CoreApplication.isMapActivityVisible() && SearchStateExtras.getSearchState(intent) == 1)
		{
			if (fragment.isSearchResultIntent(intent))
			{
				if (SearchStateExtras.hasNoError(intent))
				{
					// sortedByProximity is set before access$5200 runs, so that handler sees the
					// sort order of this broadcast.
					if (SearchIntentExtras.getSortOrder(intent) == SortType.PROXIMITY)
						fragment.sortedByProximity = true;
					else
						fragment.sortedByProximity = false;
					SearchResultsFragment.access$5200(fragment, intent, this);
				} else
				{
					// If results for this sort and display type are already stored in
					// resultsByType, no fallback intent is built and the fragment just refreshes.
					Intent intent1 = null;
					UiSearchType uisearchtype = new UiSearchType(SearchIntentExtras.getSortOrder(intent), CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent));
					if (!fragment.resultsByType.containsKey(uisearchtype))
						intent1 = SearchResultsFragment.access$4900(fragment, uisearchtype.getDisplayType());
					if (intent1 != null)
					{
						// The fallback intent is copied before it is passed on, so changes to the
						// copy leave the intent from access$4900 untouched.
						Intent intent2 = new Intent(intent1);
						SearchResultsFragment.access$5600(fragment, uisearchtype, intent2, this);
					} else
					{
						fragment.refreshAfterSwap();
					}
				}
			} else
			if ("com.selvimex.core.android.search.service.OfferAdSearchServiceAction".equals(intent.getAction()) && SearchStateExtras.hasNoError(intent) && fragment.activeSearchType.getDisplayType().equals(CoreSearchResult.DisplayType.YP))
			{
				// Offer ad results need the exact action string, no error and YP as the active
				// display type.
				fragment.onOfferAdComplete(intent);
			}
		}
	}

	final SearchResultsFragment fragment;
}
