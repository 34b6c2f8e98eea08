/*
 * Checked exception with a message, raised when Emma documents fail to parse or merge.
 */
package com.selvimex.core.android.emma;

public class EmmaException extends Exception {

	public EmmaException(String message) {
		super(message);
	}
	
}
