package com.selvimex.core.android.launcher.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the back and app-info buttons in step with the selected pane tag.
 */
class LauncherSelectionController$2 extends BroadcastReceiver {
	final LauncherSelectionController controller;

	LauncherSelectionController$2(LauncherSelectionController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED".equals(action)) {
			String tag = intent.getStringExtra("com.selvimex.core.android.launcher.LAUNCHER_SELECTED_TAG");
			// Senders must include the tag extra, because equals is called on it.
			if (tag.equals("CALL_LOG_FRAGMENT")) {
				controller.setBackButtonEnabled(true);
				controller.setAppInfoButtonEnabled(true);
			} else if (tag.equals("APP_INFO_FRAGMENT")) {
				controller.setBackButtonEnabled(true);
				controller.setAppInfoButtonEnabled(false);
			} else {
				// Any other tag, including the sliding menu, disables back and enables app info.
				controller.setBackButtonEnabled(false);
				controller.setAppInfoButtonEnabled(true);
			}
		}
	}
}
