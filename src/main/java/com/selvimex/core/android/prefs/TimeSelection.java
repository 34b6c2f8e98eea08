package com.selvimex.core.android.prefs;

import android.content.Intent;
import android.os.Bundle;

import com.selvimex.core.android.util.DateUtils2;

import java.util.Date;

/**
 * Manages user selected time for routing.
 */
public class TimeSelection {

	private static final String DATE_POST_KEY = "com.selvimex.core.android.routesearch.DateAndTimePickerFragmentTimeKey";
	private static final String DEPARTURE_POST_KEY = "com.selvimex.core.android.routesearch.DateAndTimePickerFragmentIsDepartureKey";

	public static final TimeSelection fromBundle(Bundle b) {
		// Missing keys give 0 ("now") and false (arrival), unlike fromIntent, which defaults to
		// departure.
		return new TimeSelection(b.getLong(DATE_POST_KEY), b.getBoolean(DEPARTURE_POST_KEY));
	}

	public static final TimeSelection fromIntent(Intent intent) {
		// Missing extras give "now" and departure.
		return new TimeSelection(intent.getLongExtra(DATE_POST_KEY, 0), intent.getBooleanExtra(DEPARTURE_POST_KEY, true));
	}

	private boolean departure;
	private long time;

	public TimeSelection(boolean isDeparture) {
		this(0, isDeparture);
	}

	public TimeSelection(long time, boolean isDeparture) {
		this.time = time;
		this.departure = isDeparture;
	}

	public long getTime() {
		// "Now" is resolved again on every call, so two calls can return different times.
		return isNow() ? System.currentTimeMillis() : this.time;
	}

	/**
	 * A stored time of 0 means "now".
	 */
	public boolean isNow() {
		return this.time == 0;
	}

	public boolean isDeparture() {
		return departure;
	}

	/**
	 * Returns the selected time as a date.
	 */
	public Date getDate() {
		return new Date(getTime());
	}

	/**
	 * Returns a new bundle containing the time selection
	 */
	public Bundle toBundle() {
		return writeToBundle(new Bundle());
	}

	/**
	 * Writes the current time selection to a bundle.
	 */
	public Bundle writeToBundle(Bundle b) {
		// The raw value is stored, so "now" stays 0 and is resolved again when read back.
		b.putLong(DATE_POST_KEY, time);
		b.putBoolean(DEPARTURE_POST_KEY, departure);
		return b;
	}

	/**
	 * Writes the current time selection to an intent.
	 */
	public void writeToIntent(Intent intent) {
		intent.putExtra(DATE_POST_KEY, time);
		intent.putExtra(DEPARTURE_POST_KEY, departure);
	}

	public boolean isSameAs(TimeSelection other) {
		// Compares to the minute, so two "now" selections match unless a minute boundary falls
		// between the calls. other must not be null.
		return DateUtils2.isSameMinute(getDate(), other.getDate()) && isDeparture() == other.isDeparture();
	}

}
