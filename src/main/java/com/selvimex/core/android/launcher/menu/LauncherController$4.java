package com.selvimex.core.android.launcher.menu;

import android.view.View;

/**
 * Each time the menu button's view is attached to a window, the touch area is reset to its narrow
 * state.
 */
class LauncherController$4 implements View.OnAttachStateChangeListener {
	final LauncherController controller;

	LauncherController$4(LauncherController controller) {
		this.controller = controller;
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		controller.setSlidingVisible(false);
	}
}
