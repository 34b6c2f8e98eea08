/*
 * Mutable holder that carries one parse outcome, a value or an exception, from the background
 * parse to the main-thread handler in ResponseParserAsyncTask.
 */
package com.selvimex.core.android.search.service;

class ParseResult {

	final RequestingSearchService mService;
	private Object mValue;
	private Exception mException;

	ParseResult(RequestingSearchService service) {
		mService = service;
	}
	public Object getValue() {
		return mValue;
	}

	public void setValue(Object value) {
		mValue = value;
	}

	public Exception getException() {
		return mException;
	}

	public void setException(Exception exception) {
		mException = exception;
	}

}
