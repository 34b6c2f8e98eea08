/*
 * Forwards each click on the launcher menu button to LauncherController.onMenuButtonClick, which
 * toggles the menu; create is the only way to build one.
 */
package com.selvimex.core.android.launcher.menu;

import android.view.View;

final class MenuButtonClickListener implements View.OnClickListener {
	private final LauncherController controller;

	private MenuButtonClickListener(LauncherController controller) {
		this.controller = controller;
	}

	public static View.OnClickListener create(LauncherController controller) {
		return new MenuButtonClickListener(controller);
	}

	@Override
	public void onClick(View v) {
		controller.onMenuButtonClick(v);
	}
}
