/*
 * A stateless click handler whose single eagerly built instance is shared. Each click passes the
 * dialog to SearchController.dismissDialog, which closes it.
 */
package com.selvimex.core.android.search.controller;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	static private final DismissClickListener instance = new DismissClickListener();

	private DismissClickListener() {
	}

	static public DialogInterface.OnClickListener getInstance() {
		return instance;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int dialogId) {
		SearchController.dismissDialog(dialogInterface, dialogId);
	}
}
