/*
 * Receiver that passes only broadcasts whose action is the SortingFragmentViewController
 * SortAction on to access$5900; broadcasts with any other action are ignored.
 */
package com.selvimex.core.android.search.results;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SearchResultsFragment$5 extends BroadcastReceiver
{

	SearchResultsFragment$5(SearchResultsFragment searchresultsfragment)
	{
		super();
		fragment = searchresultsfragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ("com.selvimex.core.android.search.fragment.controllers.SortingFragmentViewController.SortAction".equals(intent.getAction()))
			SearchResultsFragment.access$5900(fragment, intent);
	}

	final SearchResultsFragment fragment;
}
