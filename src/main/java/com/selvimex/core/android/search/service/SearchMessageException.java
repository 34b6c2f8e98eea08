/*
 * Checked exception whose single constructor requires a message, passed to Exception.
 */
package com.selvimex.core.android.search.service;

@SuppressWarnings("serial")
public class SearchMessageException extends Exception {

	public SearchMessageException(String message) {
		super(message);
	}
}
