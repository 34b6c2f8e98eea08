package com.selvimex.core.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.simonvt.numberpicker.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Picks a month and a day of it; the year is kept but not shown. The callback hears each change
 * the user makes.
 */
public class DatePicker extends FrameLayout {

	private final NumberPicker monthPicker;
	private final NumberPicker dayPicker;
	private int year;
	private boolean daysOfCurrentYear;
	private DatePickerCallback callback;

	public DatePicker(Context context) {
		this(context, null);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);

		monthPicker = new NumberPicker(context);
		monthPicker.setMinValue(0);
		monthPicker.setMaxValue(11);
		monthPicker.setDisplayedValues(new DateFormatSymbols().getShortMonths());
		row.addView(monthPicker);

		dayPicker = new NumberPicker(context);
		dayPicker.setMinValue(1);
		row.addView(dayPicker);

		NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
				if (callback != null) {
					callback.onDateSet(DatePicker.this, getYear(), getMonth(), getDayOfMonth());
				}
			}
		};
		monthPicker.setOnValueChangedListener(changeListener);
		dayPicker.setOnValueChangedListener(changeListener);
	}

	/**
	 * Shows the date without telling the callback.
	 *
	 * @param monthOfYear 0 for January, as Calendar counts
	 * @param daysOfCurrentYear whether the month lengths are those of this year rather than of the
	 *        given one
	 */
	public void init(int year, int monthOfYear, int dayOfMonth, boolean daysOfCurrentYear, DatePickerCallback callback) {
		this.daysOfCurrentYear = daysOfCurrentYear;
		this.callback = callback;
		updateDate(year, monthOfYear, dayOfMonth);
	}

	public void updateDate(int year, int monthOfYear, int dayOfMonth) {
		this.year = year;
		monthPicker.setValue(monthOfYear);
		updateDays();
		dayPicker.setValue(dayOfMonth);
	}

	private void updateDays() {
		Calendar month = Calendar.getInstance();
		month.clear();
		month.set(daysOfCurrentYear ? Calendar.getInstance().get(Calendar.YEAR) : year, monthPicker.getValue(), 1);
		dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return monthPicker.getValue();
	}

	public int getDayOfMonth() {
		return dayPicker.getValue();
	}
}
