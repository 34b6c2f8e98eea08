/*
 * Tracks a fragment manager's back stack depth and top entry name, and handles back presses based
 * on that name. The constructor seeds both fields and registers a listener that compares the old
 * and new depth on each change, calls one of two hooks, then refreshes both fields. handleBack
 * reads the cached name and may post a bus event, hand off to an EmptyMapTracker, or do both.
 */
package com.selvimex.core.android.controller;

import android.support.v4.app.FragmentManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.CallbackFlag;
import com.selvimex.core.android.events.NameHolder;

public class BackStackController {
	private final FragmentManager fragmentManager;
	/**
	 * Never null: the constructor and the listener both turn a missing top name into an empty
	 * string, so the endsWith checks in handleBack cannot throw on it.
	 */
	String currentBackStackName;
	int backStackCount;
	private EmptyMapTracker emptyMapTracker;

	public BackStackController(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
		backStackCount = getBackStackCount();
		if (backStackCount > 0) {
			String topName = fragmentManager.getBackStackEntryAt(
					backStackCount - 1).getName();
			currentBackStackName = topName != null ? topName : "";
		} else {
			currentBackStackName = "";
		}

		this.fragmentManager
				.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

					@Override
					public void onBackStackChanged() {
						int count = getBackStackCount();
						// When the stack shrinks (e.g. 3 to 2 entries), onMapFragmentShown runs;
						// when it grows, onBackStackPopped runs; an equal depth calls neither.
						// Both run before the cached fields are updated.
						if (backStackCount > count) {
							onMapFragmentShown();
						} else if (backStackCount < count) {
							onBackStackPopped();
						}
						backStackCount = count;
						String topName = getTopBackStackName();
						// keep an empty name, as in the constructor, when the stack is empty
						currentBackStackName = topName != null ? topName : "";
					}
				});

		emptyMapTracker = new EmptyMapTracker(this);
	}

	public void handleBack() {
		// The order sets the outcome: a sliding entry gets neither the event nor the tracking, a
		// POI entry gets only the event, and any other name gets both.
		if (isSlidingFragment(currentBackStackName)) {
			return;
		}

		CoreApplication.getEventBus().post(
				new NameHolder("PoiGroupLongHold"));

		if (isPoiFragment(currentBackStackName)) {
			return;
		}

		notifyEmptyMapLongPress();
	}

	private void notifyEmptyMapLongPress() {
		emptyMapTracker.trackEmptyMapLongPress();
	}

	public void onMapFragmentShown() {
		// Calling equals on the literal also handles the null that getTopBackStackName returns for
		// an empty stack.
		if ("MAP_FRAGMENT"
				.equals(getTopBackStackName())) {
			CoreApplication.getEventBus().post(
					new CallbackFlag(true));
		}
	}

	public void onBackStackPopped() {
	}

	public boolean isSlidingFragment(String backStackName) {
		return backStackName
				.endsWith("SLIDING_FRAGMENT");
	}

	public boolean isPoiFragment(String backStackName) {
		return backStackName.endsWith("POI_FRAGMENT");
	}

	final int getBackStackCount() {
		return fragmentManager.getBackStackEntryCount();
	}

	public String getTopBackStackName() {
		String name = null;
		int count = getBackStackCount();
		if (count > 0) {
			name = fragmentManager.getBackStackEntryAt(
					count - 1).getName();
		}
		return name;
	}

}
