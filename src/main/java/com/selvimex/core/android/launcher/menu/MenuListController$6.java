package com.selvimex.core.android.launcher.menu;

import android.content.DialogInterface;

/**
 * Confirm listener of the clear history dialog. It clears history whichever button it is attached
 * to.
 */
class MenuListController$6 implements DialogInterface.OnClickListener {
	final MenuListController controller;

	MenuListController$6(MenuListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		controller.clearHistory();
	}
}
