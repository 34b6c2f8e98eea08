package com.selvimex.core.android.launcher.calllog;

/**
 * Run once the communication service, the settings and the import service are ready: binds the
 * list to the call log.
 */
final class RefreshRunnable implements Runnable {
	private final CallLogBaseFragment parent;

	RefreshRunnable(CallLogBaseFragment parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.connectListAdapter();
	}
}
