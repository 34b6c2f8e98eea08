/*
 * Sends one simple tracking call for a long press on the empty map, through the inherited
 * mSiteCatalyst.
 */
package com.selvimex.core.android.controller;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;

class EmptyMapTracker extends SiteCatalystTracker {
	final BackStackController controller;

	EmptyMapTracker(BackStackController controller) {
		super();
		this.controller = controller;
	}

	void trackEmptyMapLongPress() {
		mSiteCatalyst.trackSimple("empty_map_longpress");
	}

}
