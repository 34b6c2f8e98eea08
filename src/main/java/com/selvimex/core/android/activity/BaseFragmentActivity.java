/*
 * Routes the back button through two layers before the platform default: first a subclass hook,
 * then fragment back-stack handling keyed on the name of the top entry. Back-stack entry names
 * double as fragment tags, so one string both finds a fragment and pops to it. Subclasses add
 * fragments with commitToBackStack and unwind with popBackStackTo. Two queries report whether
 * particular tagged fragments are currently visible.
 */
package com.selvimex.core.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selvimex.core.android.controller.ControllerActivityBase;
import com.selvimex.core.android.generic.ActionHandler;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.util.StringHelper;

public abstract class BaseFragmentActivity extends ControllerActivityBase {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Subclass hook that runs first on a back press; returning true skips both the back-stack
	 * handling and the default behaviour.
	 */
	protected abstract boolean handleBack();
	
	@Override
	public void onBackPressed() {
		if (!handleBack() && !handleBackStack()) {
			super.onBackPressed();
		}
	}
	
	public void popBackStackTo(final String backstackName) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The inclusive flag removes the named entry as well as every entry above it.
		fragmentManager.popBackStack(backstackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
	
	public void commitToBackStack(FragmentTransaction transaction, String backstackName) {
		transaction.addToBackStack(backstackName); 
		transaction.commit();
	}
	
	/**
	 * Returns true when it consumed the back press, either by popping or by handing the press to
	 * the top fragment.
	 */
	private boolean handleBackStack() {
		boolean handled = false;
		final FragmentManager fragmentManager = getSupportFragmentManager();
		
		// The top back stack entry is identified by its name, which is also the fragment tag
		final int index = fragmentManager.getBackStackEntryCount() - 1;
		if (index >= 0) {
			FragmentManager.BackStackEntry currentBackselection = fragmentManager.getBackStackEntryAt(index);
			final String name = currentBackselection.getName();
			if (!StringHelper.isBlank(name)) {
				if (name.equals("com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT")) {
					// Flag 0 keeps the MAP_FRAGMENT entry and pops only what sits above it, which
					// brings the map back.
					getSupportFragmentManager().popBackStack("MAP_FRAGMENT", 0);
					handled = true;
				} else if (name.equals("MAP_FRAGMENT")) {					
					// This finishes the activity but leaves handled false, so onBackPressed also
					// runs the default back behaviour.
					finish();
				} else if (!StringHelper.isBlank(name)) {
					Fragment backtrackTo = getSupportFragmentManager().findFragmentByTag(name);
					// A fragment that implements ActionHandler gets to act first, and the pop
					// waits until it calls onDone on the completion; any other fragment, or none
					// found, is popped at once.
					if (backtrackTo instanceof ActionHandler) {
						((ActionHandler) backtrackTo).handle(new Completion() {
							@Override
							public void onDone() {
								popBackStackTo(name);
							}
						});
					} else {
						popBackStackTo(name);
					}
					handled = true;
				}
			}
		}
		return handled;
	}
	
	public boolean isPoiDetailVisible() {
		Fragment poiDetailFragment = getSupportFragmentManager()
				.findFragmentByTag("com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
		return poiDetailFragment != null && poiDetailFragment.isVisible();
	}

	
	public boolean isRouteSearchVisible() {
		Fragment routeSearchFragment = getSupportFragmentManager()
				.findFragmentByTag("com.selvimex.core.android.routesearch.RouteSearchFragment.SLIDING_FRAGMENT");
		return routeSearchFragment != null && routeSearchFragment.isVisible();
	}
	
}
