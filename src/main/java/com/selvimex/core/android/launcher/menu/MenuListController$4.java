package com.selvimex.core.android.launcher.menu;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.app.resources.IdResources;
import com.selvimex.core.android.launcher.SlidingMenuListItemView;

/**
 * Map overlay rows are independent toggles. Each click flips the row's check box and passes the
 * new state on.
 */
class MenuListController$4 implements View.OnClickListener {
	final MenuListController controller;

	MenuListController$4(MenuListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View view) {
		if (IdResources.show_bike_trails_item == view.getId()) {
			CheckBox checkBox = (CheckBox) ((SlidingMenuListItemView) view)
					.getRightWidgetContent();
			// The box is toggled first and then read, so the value stored is the new state.
			checkBox.toggle();
			controller.setBikeTrailsEnabled(checkBox.isChecked());
		} else if (IdResources.show_traffic_item == view.getId()) {
			CheckBox checkBox = (CheckBox) ((SlidingMenuListItemView) view)
					.getRightWidgetContent();
			checkBox.toggle();
			controller.setTrafficEnabled(checkBox.isChecked());
		} else if (IdResources.show_nautical_miles_item == view.getId()) {
			CheckBox checkBox = (CheckBox) ((SlidingMenuListItemView) view)
					.getRightWidgetContent();
			checkBox.toggle();
			controller.mapPreferences.setNauticalMilesEnabled(checkBox.isChecked());
		} else {
			// Unknown ids are only logged.
			Log.d("CORE_MENU_LIST_CTRL", "Unknown view id(" + view.getId()
					+ ") attached to showOnMapItemsOnClickListener");
		}
	}
}
