package com.selvimex.core.android.launcher.menu;

import android.content.DialogInterface;

/**
 * Cancel listener of the clear history dialog. It only dismisses the dialog and keeps history.
 */
class MenuListController$7 implements DialogInterface.OnClickListener {
	final MenuListController controller;

	MenuListController$7(MenuListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
