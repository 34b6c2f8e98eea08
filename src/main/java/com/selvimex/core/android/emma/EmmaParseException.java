package com.selvimex.core.android.emma;

/**
 * Thrown when an Emma document cannot be read onto the settings.
 */
public class EmmaParseException extends EmmaException {

	public EmmaParseException(String message) {
		super(message);
	}

}
