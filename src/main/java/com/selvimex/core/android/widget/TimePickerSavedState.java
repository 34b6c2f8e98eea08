package com.selvimex.core.android.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of a {@link TimePicker}: the current hour and minute.
 */
class TimePickerSavedState extends View.BaseSavedState {

	/**
	 * Hour in the 0-23 form held by TimePicker.currentHour.
	 */
	private final int hour;
	private final int minute;

	/**
	 * Constructor called from
	 * {@link TimePicker#onSaveInstanceState()}
	 */
	TimePickerSavedState(Parcelable superState, int hour, int minute) {
		super(superState);
		this.hour = hour;
		this.minute = minute;
	}

	/**
	 * Constructor called from {@link #CREATOR}
	 */
	TimePickerSavedState(Parcel in) {
		// Must read hour, then minute, after the super state, in the same order writeToParcel
		// writes them.
		super(in);
		hour = in.readInt();
		minute = in.readInt();
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(hour);
		dest.writeInt(minute);
	}

	/**
	 * Parcelable unmarshalling looks up this public static CREATOR field by name.
	 */
	public static final Parcelable.Creator<TimePickerSavedState> CREATOR = new SavedStateCreator();
}
