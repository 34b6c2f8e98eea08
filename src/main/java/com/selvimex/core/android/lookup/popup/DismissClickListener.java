/*
 * Click listener that passes dismiss-button clicks to its CallerIdPopup's onDismissClicked;
 * instances come only from create.
 */
package com.selvimex.core.android.lookup.popup;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private final CallerIdPopup popup;

	private DismissClickListener(CallerIdPopup p) {
		this.popup = p;
	}

	static public View.OnClickListener create(CallerIdPopup popup) {
		return new DismissClickListener(popup);
	}

	@Override
	public void onClick(View v) {
		popup.onDismissClicked(v);
	}
}
