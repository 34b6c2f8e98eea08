/*
 * Rebuilds a TimePickerSavedState from a Parcel for the Parcelable framework; both interface
 * methods hand off to public helpers that construct the state or allocate an empty array of the
 * requested size.
 */
package com.selvimex.core.android.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<TimePickerSavedState> {
	@Override
	public TimePickerSavedState createFromParcel(Parcel in) {
		return parseState(in);
	}

	@Override
	public TimePickerSavedState[] newArray(int size) {
		return newStateArray(size);
	}

	public TimePickerSavedState parseState(Parcel in) {
		return new TimePickerSavedState(in);
	}

	public TimePickerSavedState[] newStateArray(int size) {
		return new TimePickerSavedState[size];
	}
}
