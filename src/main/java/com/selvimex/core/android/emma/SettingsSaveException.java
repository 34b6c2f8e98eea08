/*
 * Checked exception signalling that settings could not be serialized for saving.
 */
package com.selvimex.core.android.emma;

public class SettingsSaveException extends Exception {

	public SettingsSaveException(String message) {
		super(message);
	}

}
