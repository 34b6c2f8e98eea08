package com.selvimex.core.android.launcher.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Local broadcast receiver for LauncherController. It is registered in onResume and removed in
 * onPause, so broadcasts sent while paused are missed.
 */
class LauncherController$1 extends BroadcastReceiver {
	final LauncherController controller;

	LauncherController$1(LauncherController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED".equals(action)) {
			// Senders must include the tag extra, because selectFragment calls equals on it.
			String currentTag = intent.getStringExtra("com.selvimex.core.android.launcher.LAUNCHER_SELECTED_TAG");
			controller.selectFragment(currentTag);
		} else if ("com.selvimex.core.android.launcher.controller.SlidingMenuStateChanged".equals(action)) {
			controller.onSlidingMenuStateChanged(intent);
		} else if ("com.selvimex.core.android.launcher.MapTypeChangedBroadcast".equals(action)) {
			// A map type change closes the menu.
			controller.closeMenu();
		}
	}
}
