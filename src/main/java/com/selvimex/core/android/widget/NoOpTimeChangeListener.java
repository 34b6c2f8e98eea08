package com.selvimex.core.android.widget;

/**
 * A no-op callback used in the constructor to avoid null checks later in the
 * code.
 */
final class NoOpTimeChangeListener implements
		TimeChangeListener {

	/**
	 * Ignores every change; it only keeps the listener reference non-null.
	 */
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
	}
}
