package com.selvimex.core.android.launcher.menu;

import android.view.View;

import com.app.resources.IdResources;
import com.selvimex.core.android.events.ActiveFlag;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.SettingsHolder;
import com.selvimex.core.android.events.ToggleFlag;
import com.selvimex.core.android.launcher.LauncherSettingsState;

class MenuListController$2 extends EventSubscriber {
	final MenuListController controller;

	MenuListController$2(MenuListController controller) {
		super();
		this.controller = controller;
	}

	/**
	 * Each settings event replaces menuData entirely. The maps tab flag is then taken from the
	 * settings manager before every item is redrawn.
	 */
	public void onEventMainThread(SettingsHolder event) {
		controller.menuData = new LauncherSettingsState(event.getSettings());
		controller.menuData.setMapsTabEnabled(controller.settingsManager
				.isDeveloperOptionVisible());
		controller.updateAllItems();
	}

	/**
	 * Only the clear history item depends on this flag.
	 */
	public void onEventMainThread(ToggleFlag event) {
		controller.updateClearHistoryItem();
	}

	public void onEventMainThread(ActiveFlag event) {
		// The call log item and the blocked callers entry are shown or hidden together by the same
		// flag.
		controller.getView().findViewById(IdResources.call_log_item)
				.setVisibility(event.isActive() ? View.VISIBLE : View.GONE);
		controller.setBlockedCallersVisible(event.isActive());
	}
}
