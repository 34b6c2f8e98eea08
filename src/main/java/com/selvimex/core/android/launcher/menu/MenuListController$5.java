package com.selvimex.core.android.launcher.menu;

import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;

import com.app.resources.IdResources;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.event.BlockNotice;
import com.selvimex.core.android.launcher.SlidingMenuListItemView;

/**
 * One listener serves all personal rows and dispatches on view id. Ids not listed here are logged
 * and otherwise ignored.
 */
class MenuListController$5 implements View.OnClickListener {
	final MenuListController controller;

	MenuListController$5(MenuListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View view) {
		if (IdResources.search_history_item == view.getId()) {
			controller.openSearchHistory();
			controller.launcherState.trackSearchHistory();
		} else if (IdResources.call_log_item == view.getId()) {
			controller.openCallLog();
			controller.launcherState.trackCallLog();
		} else if (IdResources.blocked_callers_item == view.getId()) {
			// Blocked callers is handled by posting BlockNotice on the event bus rather than
			// through the controller.
			CoreApplication.getEventBus().post(new BlockNotice());
		} else if (IdResources.autosearch_item == view.getId()) {
			SwitchCompat autoSearchSwitch = (SwitchCompat) ((SlidingMenuListItemView) view)
					.getRightWidgetContent();
			// The switch is toggled here, so setMapAutoSearchEnabled receives its new checked state.
			autoSearchSwitch.toggle();
			if (autoSearchSwitch.isChecked()) {
				controller.launcherState.trackAutoSearchEnabled();
			} else {
				controller.launcherState.trackAutoSearchDisabled();
			}
			controller.mapPreferences.setMapAutoSearchEnabled(autoSearchSwitch.isChecked());
		} else if (IdResources.number_lookup_item == view.getId()) {
			controller.launcherState.trackNumberLookupSettings();
			controller.openLookupPreferences();
		} else if (IdResources.clear_history_item == view.getId()) {
			// History is not cleared here. The dialog's confirm listener does that.
			controller.showClearHistoryDialog();
		} else if (IdResources.dev_settings_item == view.getId()) {
			controller.openDeveloperSettings();
		} else if (IdResources.app_info_item == view.getId()) {
			controller.openAppInfo();
		} else if (IdResources.login_item == view.getId()) {
			controller.postLoginRequest();
		} else {
			Log.d("CORE_MENU_LIST_CTRL", "Unknown view id(" + view.getId()
					+ ") attached to personalItemsOnClickListener");
		}
	}
}
