package com.selvimex.core.android.launcher.menu;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.selvimex.core.android.launcher.SlidingMenuListItemView;

/**
 * Map type rows act like radio buttons. Clicking a checked row does nothing; clicking another row
 * checks it and unchecks the rest.
 */
class MenuListController$3 implements View.OnClickListener {
	final MenuListController controller;

	MenuListController$3(MenuListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View view) {
		// Returning early keeps a second click from unchecking the only selected type or
		// broadcasting it again.
		if (((CheckBox) ((SlidingMenuListItemView) view).getRightWidgetContent())
				.isChecked())
			return;

		// Rows missing from mapTypeIds are only logged and stay unchecked.
		Integer id = controller.mapTypeIds.get(view.getId());
		if (id != null) {
			((CheckBox) ((SlidingMenuListItemView) view).getRightWidgetContent())
					.setChecked(true);
			controller.uncheckOtherMapTypes(((SlidingMenuListItemView) view));
			controller.broadcastMapType(id.intValue());
		} else {
			Log.d("CORE_MENU_LIST_CTRL", "Unknown view id(" + view.getId()
					+ ") attached to mapTypesItemsOnClickListener");
		}
	}
}
