/*
 * Passes a dialog button click, with its dialog and button id unchanged, to the owning
 * SearchController's onDeveloperSettingsClicked. Instances are built only through create.
 */
package com.selvimex.core.android.search.controller;

import android.content.DialogInterface;

final class DeveloperSettingsClickListener implements DialogInterface.OnClickListener {

	final private SearchController owner;

	private DeveloperSettingsClickListener(SearchController owner) {
		this.owner = owner;
	}

	static public DialogInterface.OnClickListener create(SearchController owner) {
		return new DeveloperSettingsClickListener(owner);
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int dialogId) {
		this.owner.onDeveloperSettingsClicked(dialogInterface, dialogId);
	}
}
