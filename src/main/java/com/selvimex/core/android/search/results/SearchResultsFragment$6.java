/*
 * Event subscriber that, for each StringPair it receives, waits until the fragment's map is ready
 * by queuing a SearchResultsFragment$6$1 that holds that pair.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.StringPair;

class SearchResultsFragment$6 extends EventSubscriber
{

	SearchResultsFragment$6(SearchResultsFragment searchresultsfragment)
	{
		super();
		fragment = searchresultsfragment;
	}

	public void onEventMainThread(StringPair stringpair)
	{
		fragment.mapHolder.getMap().runWhenReady(new SearchResultsFragment$6$1(this, stringpair), false);
	}

	final SearchResultsFragment fragment;
}
