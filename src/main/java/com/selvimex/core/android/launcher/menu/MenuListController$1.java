package com.selvimex.core.android.launcher.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the developer settings item when developer settings are switched on or off. Other
 * actions are ignored.
 */
class MenuListController$1 extends BroadcastReceiver {
	final MenuListController controller;

	MenuListController$1(MenuListController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.selvimex.core.android.launcher.DEVELOPER_SETTINGS_ACTIVATED".equals(action)
				|| "com.selvimex.core.android.launcher.DEVELOPER_SETTINGS_DEACTIVATED".equals(action)) {
			controller.updateDevSettingsItem();
		}
	}
}
