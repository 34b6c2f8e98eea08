/*
 * Preference listener that copies two developer settings, fake incoming call and company debug
 * info, into the results adapter when their keys change.
 */
package com.selvimex.core.android.search.results;

import android.content.SharedPreferences;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;

class SearchResultsFragment$7
	implements SharedPreferences.OnSharedPreferenceChangeListener
{

	SearchResultsFragment$7(SearchResultsFragment searchresultsfragment)
	{
		fragment = searchresultsfragment;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String s)
	{
		// Changes that arrive before the adapter exists are dropped, other keys are ignored, and a
		// missing value reads as false.
		if (fragment.resultsAdapter != null)
			if (CoreApplication.getAppContext().getString(DeveloperSettings.fakeIncomingCallKey).equals(s))
				fragment.resultsAdapter.setFakeIncomingCall(sharedpreferences.getBoolean(s, false));
			else
			if (CoreApplication.getAppContext().getString(DeveloperSettings.companyDebugInfoKey).equals(s))
				fragment.resultsAdapter.setCompanyDebugInfo(sharedpreferences.getBoolean(s, false));
	}

	final SearchResultsFragment fragment;
}
