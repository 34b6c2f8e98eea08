package com.selvimex.core.android.emma;

/**
 * Thrown when no further app feature key is left to load.
 */
public class EmmaDefaultException extends EmmaException {

	public EmmaDefaultException() {
		super("no more app features");
	}

}
