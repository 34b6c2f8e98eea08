package com.selvimex.core.android.launcher.calllog;

import android.content.DialogInterface;

/**
 * Closes the clear dialog and keeps the call log.
 */
final class NegativeClearListener implements DialogInterface.OnClickListener {
	private final CallLogBaseFragment parent;

	NegativeClearListener(CallLogBaseFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
