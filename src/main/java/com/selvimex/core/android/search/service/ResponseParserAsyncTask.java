/*
 * Parses raw response bytes for a RequestingSearchService on an AsyncTask background thread and
 * reports back on the main thread. doInBackground takes the first parameter as the byte array,
 * parseResponseBytes wraps the service's parse outcome in a ParseResult, and onPostExecute hands
 * it to handleResult, which updates the service's shared fields.
 */
package com.selvimex.core.android.search.service;

import android.os.AsyncTask;

import com.selvimex.core.android.searchapi.APINoHitsException;

class ResponseParserAsyncTask extends AsyncTask {

	final RequestingSearchService mService;

	ResponseParserAsyncTask(RequestingSearchService service) {
		mService = service;
	}

	@Override
	protected Object doInBackground(Object[] parameters) {
		return parseResponseBytes((byte[]) parameters[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((ParseResult)result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		onProgress((Void[])values);
	}

	protected void onProgress(Void... values) {
	}

	/**
	 * Stores the result on the service, drops the service's reference to this task and marks it
	 * IDLE, and only then broadcasts the exception or passes the parsed value on.
	 */
	protected void handleResult(ParseResult parseResult) {
		mService.mResult = parseResult;
		mService.mResponseParserAsyncTask = null;
		mService.mState = SearchRequestStatus.IDLE;
		if (parseResult.getException() != null) {
			mService.broadcastStateCompleteWithException(parseResult.getException());
		} else {
			mService.onLookupCompletedSuccessfully(parseResult.getValue());
		}
	}

	/**
	 * Only APINoHitsException becomes the result's exception; a successful parse stores the value
	 * with a null exception.
	 */
	protected ParseResult parseResponseBytes(byte[]... parameters) {
		Thread.currentThread().setName("ResponseParserAsyncTask");
		final ParseResult parseResult = new ParseResult(mService);
		try {
			parseResult.setValue(mService.parseResponse(parameters[0]));
			parseResult.setException(null);
		} catch (APINoHitsException noHitsException) {
			parseResult.setException(noHitsException);
		}
		return parseResult;
	}

}
