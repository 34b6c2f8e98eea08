/*
 * Callback that receives the year, month and day chosen in a DatePicker.
 */
package com.selvimex.core.android.widget;

public interface DatePickerCallback {

	void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
}
