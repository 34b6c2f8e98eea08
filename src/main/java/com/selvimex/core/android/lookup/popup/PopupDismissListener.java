/*
 * Told by CallerIdPopup when its dismiss button is clicked.
 */
package com.selvimex.core.android.lookup.popup;

public interface PopupDismissListener {
	void onDismiss();
}
