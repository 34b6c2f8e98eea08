package com.selvimex.core.android.launcher.calllog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the call log list when CallLogImportService reports a finished import.
 */
final class ImportCompleteReceiver extends BroadcastReceiver {
	private final CallLogBaseFragment parent;

	ImportCompleteReceiver(CallLogBaseFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		parent.reloadList();
	}
}
