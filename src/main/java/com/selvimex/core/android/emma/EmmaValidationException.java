package com.selvimex.core.android.emma;

/**
 * Thrown when settings cannot be written out as an Emma document.
 */
public class EmmaValidationException extends EmmaException {

	public EmmaValidationException(String message) {
		super(message);
	}

}
