/*
 * Toggles a TimePicker between AM and PM on click by shifting its stored 0-23 hour by twelve,
 * flipping isAm, relabelling the button and notifying the picker's time listener.
 */
package com.selvimex.core.android.widget;

import android.view.View;

class AmPmClickListener implements View.OnClickListener {

	final TimePicker picker;

	AmPmClickListener(TimePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		picker.requestFocus();
		if (picker.isAm) {
			// If AM, change to PM
			if (picker.currentHour < 12) {
				// For example, 9 becomes 21; an hour already at 12 or above is left as it is.
				picker.currentHour += 12;
			}
		} else {
			// If PM, change to AM
			if (picker.currentHour >= 12) {
				picker.currentHour -= 12;
			}
		}
		picker.isAm = !picker.isAm;
		picker.amPmButton
				.setText((picker.isAm) ? picker.amString : picker.pmString);
		picker.notifyTimeChanged();
	}

}
