/*
 * Wraps one string array in a mutable bean whose equality and hash code go by the array's contents
 * rather than its reference.
 */
package com.selvimex.core.android.settings.model;

import java.util.Arrays;

public final class DeepLinksSettings {

	String[] calendarKeywords;

	public String[] getCalendarKeywords() {
		return calendarKeywords;
	}

	public void setCalendarKeywords(String[] calendarKeywords) {
		this.calendarKeywords = calendarKeywords;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Arrays.hashCode gives 0 for a null array, so an instance with no keywords set hashes to
		// 31.
		result = prime * result + Arrays.hashCode(calendarKeywords);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DeepLinksSettings other = (DeepLinksSettings) obj;
		if (!Arrays.equals(calendarKeywords, other.calendarKeywords))
			return false;
		return true;
	}

}
