/*
 * Copies the minute wheel's new value straight into the picker's minute field, with no conversion,
 * then notifies the picker's time listener.
 */
package com.selvimex.core.android.widget;

import net.simonvt.numberpicker.NumberPicker;

class MinuteChangeListener implements
		NumberPicker.OnValueChangeListener {

	final TimePicker picker;

	MinuteChangeListener(TimePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		this.picker.currentMinute = newVal;
		this.picker.notifyTimeChanged();
	}
}
