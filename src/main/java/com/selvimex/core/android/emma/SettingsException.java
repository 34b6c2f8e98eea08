package com.selvimex.core.android.emma;

/**
 * Thrown when an Emma document holds no settings instruction that can be read.
 */
public class SettingsException extends Exception {

	public SettingsException(String message) {
		super(message);
	}

}
