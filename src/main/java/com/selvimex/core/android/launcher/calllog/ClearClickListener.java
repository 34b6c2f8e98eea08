/*
 * Holds the owning call log fragment and hands every click on the view it is set on to the
 * fragment's showClearDialog.
 */
package com.selvimex.core.android.launcher.calllog;

import android.view.View;

/**
 * Asks before the call log is cleared.
 */
final class ClearClickListener implements View.OnClickListener {
	private final CallLogBaseFragment parent;

	ClearClickListener(CallLogBaseFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.showClearDialog();
	}
}
