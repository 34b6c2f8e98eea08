/*
 * Turns the hour wheel's value into the picker's 0-23 hour and notifies its listener; in 12-hour
 * mode the wheel shows 1-12, so the AM/PM flag decides the offset.
 */
package com.selvimex.core.android.widget;

import net.simonvt.numberpicker.NumberPicker;

class HourChangeListener implements
		NumberPicker.OnValueChangeListener {

	final TimePicker picker;

	HourChangeListener(TimePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		this.picker.currentHour = newVal;

		if (!this.picker.is24HourView) {
			// Adjust from [1-12] to [0-11] internal interval
			if (this.picker.currentHour == 12) {
				// A 12 on the wheel means hour 0 before the offset, so 12 AM gives 0 and 12 PM
				// gives 12.
				this.picker.currentHour = 0;
			}
			if (!this.picker.isAm) {
				this.picker.currentHour += 12;
			}
		}
		this.picker.notifyTimeChanged();
	}
}
