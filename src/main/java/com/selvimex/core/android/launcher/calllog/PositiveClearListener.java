package com.selvimex.core.android.launcher.calllog;

import android.content.DialogInterface;

/**
 * Clears the call log when the clear dialog is confirmed.
 */
final class PositiveClearListener implements DialogInterface.OnClickListener {
	private final CallLogBaseFragment parent;

	PositiveClearListener(CallLogBaseFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.clearCallLog();
	}
}
