package com.selvimex.core.android.launcher.menu;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.CollapseSearchEvent;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.ExpandSearchEvent;
import com.selvimex.core.android.events.FocusEvent;

/**
 * Event bus subscriber, active from onStart to onStop.
 */
class LauncherController$2 extends EventSubscriber {
	final LauncherController controller;

	LauncherController$2(LauncherController controller) {
		super();
		this.controller = controller;
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(ExpandSearchEvent event) {
		// Focus is requested and the touch area widened only when the button actually went from
		// visible to gone. Repeated expand events therefore do nothing.
		if (controller.hideMenuButton()) {
			CoreApplication.getEventBus().post(new FocusEvent());
			controller.setSlidingVisible(true);
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(CollapseSearchEvent event) {
		// Unguarded, so the button and the touch area are always restored.
		controller.showMenuButton();
		controller.setSlidingVisible(false);
	}
}
