package com.selvimex.core.android.launcher.menu;

/**
 * Queued in onCreate and cancelled in onPause. Its run method has an empty body.
 */
class LauncherSelectionController$1 implements Runnable {
	final LauncherSelectionController controller;

	LauncherSelectionController$1(LauncherSelectionController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
	}
}
