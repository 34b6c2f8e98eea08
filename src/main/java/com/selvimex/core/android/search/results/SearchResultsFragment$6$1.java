/*
 * Picks a POI group name from the event's string pair and the fragment's active display type, then
 * posts it as a NameHolder on the event bus.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.NameHolder;
import com.selvimex.core.android.events.StringPair;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

class SearchResultsFragment$6$1
	implements Completion
{

	@Override
	public void onDone()
	{
		String s = null;
		// An empty first value takes priority over every other case and is the only case that also
		// resets the sorting controller.
		if (pair.isFirstEmpty())
		{
			outer.fragment.sortingController.reset();
			s = "PoiGroupLongHold";
		} else
		if ("PoiGroupCompanySplatter".equals(pair.getSecond()))
			s = "PoiGroupCompanySplatter";
		else
		if (outer.fragment.activeSearchType.getDisplayType() == CoreSearchResult.DisplayType.YP || outer.fragment.activeSearchType.getDisplayType() == CoreSearchResult.DisplayType.WEBSHOP)
			s = "PoiGroupCompany";
		else
		if (outer.fragment.activeSearchType.getDisplayType() == CoreSearchResult.DisplayType.WP)
			s = "PoiGroupPerson";
		else
		if (outer.fragment.activeSearchType.getDisplayType() == CoreSearchResult.DisplayType.GEO)
			s = "PoiGroupLocation";
		// When no branch matches, for example a display type other than YP, WEBSHOP, WP or GEO, a
		// NameHolder with a null name is still posted.
		CoreApplication.getEventBus().post(new NameHolder(s));
	}

	final SearchResultsFragment$6 outer;
	final StringPair pair;


	SearchResultsFragment$6$1(SearchResultsFragment$6 searchresultsfragment$6, StringPair s)
	{
		outer = searchresultsfragment$6;
		pair = s;
	}
}
