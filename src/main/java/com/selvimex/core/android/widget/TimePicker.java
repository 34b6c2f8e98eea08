/*
 * Composite time picker inflated from a layout, with an hour wheel, a minute wheel with two-digit
 * labels, and an AM/PM button that is hidden in 24-hour mode. The hour is held as 0-23 in
 * currentHour. updateHourDisplay maps it onto the wheel's 1-12 range in 12-hour mode. The hour,
 * minute and AM/PM listeners write the package-private fields directly and then call
 * notifyTimeChanged. Each setter and listener ends by calling the single time-change callback,
 * which is a no-op until a caller sets one. Only the hour and minute are kept in the saved
 * instance state.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;

import net.simonvt.numberpicker.NumberPicker;

public class TimePicker extends FrameLayout {
	private static final TimeChangeListener noOpListener = new NoOpTimeChangeListener();

	// state
	int currentHour = 0;
	int currentMinute = 0;
	/**
	 * Boxed Boolean: setIs24HourView unboxes both values, so neither may be null.
	 */
	Boolean is24HourView = false;

	// ui components
	private final NumberPicker hourPicker;
	private final NumberPicker minutePicker;
	final Button amPmButton;

	// AM/PM state and labels
	boolean isAm;
	final String amString;
	final String pmString;

	// callbacks
	private TimeChangeListener timeChangedListener;

	public TimePicker(Context context) {
		this(context, null);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.time_picker, this, true);

		// hour
		hourPicker = (NumberPicker) findViewById(IdResources.hour);
		hourPicker.setOnValueChangedListener(new HourChangeListener(this));

		// digits of minute
		minutePicker = (NumberPicker) findViewById(IdResources.minute);
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minutePicker.setFormatter(NumberPicker.getTwoDigitFormatter());
		minutePicker.setOnValueChangedListener(new MinuteChangeListener(this));

		// amPm
		this.amPmButton = (Button) findViewById(IdResources.amPm);

		// hour range depends on the 24-hour mode
		updateHourPicker();

		// set to current time
		Calendar cal = Calendar.getInstance();
		// This must come before the setters, because each of them notifies timeChangedListener,
		// which would still be null otherwise.
		setOnTimeChangedListener(noOpListener);
		setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		setCurrentMinute(cal.get(Calendar.MINUTE));

		isAm = getCurrentHour() < 12;

		DateFormatSymbols dfs = new DateFormatSymbols();
		final String[] amPmStrings = dfs.getAmPmStrings();
		amString = amPmStrings[0];
		pmString = amPmStrings[1];
		this.amPmButton.setText((isAm) ? amString : pmString);

		amPmButton.setOnClickListener(new AmPmClickListener(this));

		// super may already have applied a disabled state from attributes; calling
		// setEnabled(false) passes it on to the wheels and the button.
		if (!isEnabled()) {
			setEnabled(false);
		}
	}
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		minutePicker.setEnabled(enabled);
		hourPicker.setEnabled(enabled);
		amPmButton.setEnabled(enabled);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		return new TimePickerSavedState(superState, getCurrentHour(),
				getCurrentMinute());
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Assumes the state came from onSaveInstanceState above; any other Parcelable fails this
		// cast.
		TimePickerSavedState ss = (TimePickerSavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// Restoring goes through the setters, so the callback fires twice, once for the hour and
		// once for the minute.
		setCurrentHour(ss.getHour());
		setCurrentMinute(ss.getMinute());
	}

	/**
	 * Set the callback that is notified when the time changes.
	 * 
	 * @param callback
	 *            the callback
	 */
	public void setOnTimeChangedListener(TimeChangeListener callback) {
		this.timeChangedListener = callback;
	}

	/**
	 * @return The current hour (ranging from 0-23).
	 */
	public Integer getCurrentHour() {
		return currentHour;
	}

	/**
	 * Set the current hour (0-23).
	 * 
	 * @param currentHour
	 */
	public void setCurrentHour(Integer currentHour) {
		// Stored without range checks; the display conversion assumes 0-23.
		this.currentHour = currentHour;
		updateHourDisplay();
	}

	/**
	 * The time display mode. The 24-hour mode shows the hours 0-23, the
	 * 12-hour mode shows the hours 1-12 together with an AM/PM button.
	 */
	public void setIs24HourView(Boolean is24HourView) {
		// Nothing happens and no callback fires when the mode is unchanged; otherwise the wheel
		// range is swapped before the hour is redrawn.
		if (this.is24HourView.booleanValue() != is24HourView.booleanValue()) {
			this.is24HourView = is24HourView;
			updateHourPicker();
			updateHourDisplay();
		}
	}

	public boolean is24HourView() {
		return is24HourView;
	}

	/**
	 * @return The current minute.
	 */
	public Integer getCurrentMinute() {
		return currentMinute;
	}

	/**
	 * Set the current minute (0-59).
	 * 
	 * @param currentMinute
	 */
	public void setCurrentMinute(Integer currentMinute) {
		this.currentMinute = currentMinute;
		updateMinuteDisplay();
	}

	@Override
	public int getBaseline() {
		return hourPicker.getBaseline();
	}

	// ///////////////////////////////////////////////////////////////////
	// Private methods
	// ///////////////////////////////////////////////////////////////////

	private void updateHourDisplay() {
		// For example, 15 shows as 3, 0 shows as 12 and 12 stays 12; in 24-hour mode the value is
		// shown unchanged.
		int currentHour = this.currentHour;
		if (!is24HourView) {
			// convert [0,23] ordinal to wall clock display
			if (currentHour > 12) {
				currentHour -= 12;
			} else if (currentHour == 0) {
				currentHour = 12;
			}
		}

		hourPicker.setValue(currentHour);
		// Keeps isAm and the label in step with an hour set from outside.
		isAm = getCurrentHour() < 12;
		amPmButton.setText((isAm) ? amString : pmString);
		notifyTimeChanged();
	}

	private void updateHourPicker() {
		if (is24HourView) {
			hourPicker.setMinValue(0);
			hourPicker.setMaxValue(23);
			hourPicker.setFormatter(NumberPicker.getTwoDigitFormatter());
			amPmButton.setVisibility(View.GONE);
		}

		else {
			hourPicker.setMinValue(1);
			hourPicker.setMaxValue(12);
			hourPicker.setFormatter(null);
			amPmButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Package-private so the listener classes can report the values they write.
	 */
	final void notifyTimeChanged() {

		timeChangedListener.onTimeChanged(this, getCurrentHour(),
				getCurrentMinute());
	}

	private void updateMinuteDisplay() {
		minutePicker.setValue(currentMinute);
		timeChangedListener.onTimeChanged(this, getCurrentHour(),
				getCurrentMinute());
	}
}
