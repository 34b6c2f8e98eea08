package com.selvimex.core.android.search.service;

import org.apache.http.HttpException;

import com.selvimex.core.android.network.Request2;
import com.selvimex.core.android.network.RequestObserver;
import com.selvimex.core.android.network.Response2;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;

/**
 * Generic search service that sends its lookup request through the communication manager
 * and parses the response in a background AsyncTask.
 *
 * @param <T> the Response type to parse to
 */
public abstract class RequestingSearchService<T> extends SearchService implements RequestObserver {

	private static final String TAG = "CORE_REQUESTING_SEARCH_SERVICE";
	
	/**
	 * This is the response parser async task that is used to parse responses in a background thread
	 */
	ResponseParserAsyncTask mResponseParserAsyncTask;

	/**
	 * The request that is currently running, identified by its id
	 */
	private Request2 mRequest;
	
	/**
	 * The API Parser used to parse the response
	 */
	protected APIParser<T> mAPIParser;

	/**
	 * The result to be returned to client
	 */
	ParseResult mResult = new ParseResult(this);

	/**
	 * Callbacks must belong to the request in flight; a null, cleared or different request throws.
	 */
	@Override
	public void onStateChanged(Request2 request){
		if (request == null){
			throw new RuntimeException("Communication manager has passed back null request");
		}
		if (mRequest == null){
			throw new RuntimeException("mRequest is null - has BaseAPILookup been reset? or has onStateChanged been called after notifications have been cancelled");
		}
		else if (request.getId()!=mRequest.getId()){
			throw new RuntimeException("request that called back is not the same as the request that was made");
		}
		else if (request.isDone()){
			// The observer is removed before parsing so no more callbacks arrive for this request.
			getCommunicationManager().removeObserver(request.getId(),this);
			if(request.isAvailableWithoutError()){
				Response2 response = request.getResponse();
				if (response != null) {
					executeResponseParserAsyncTask(response.getBody());
				} else {
					throw new RuntimeException("response is null");
				}
			}
			else {
				// On failure the service returns to IDLE and broadcasts the request's exception.
				mState = SearchRequestStatus.IDLE;
				broadcastStateCompleteWithException(request.getException());
			}
			// Cleared once the request is done, so any later callback for it hits the null check
			// above.
			mRequest = null;
		}
	}
	
	/**
	 * Notifies the GUI and completes the search process with an Exception param
	 * @param exception an Exception to notify the GUI with
	 */
	protected void broadcastStateCompleteWithException(Exception exception){
		mResult.setException(exception);
		SelvimexLog.debug(TAG, exception.getMessage());
		broadcastState(1);
	}
	
	/**
	 * Executes a response parser AsyncTask with the raw byte array response
	 * 
	 * @param body the response to be parsed
	 */
	private final void executeResponseParserAsyncTask(final byte[] body) {
		// Only one parse task may exist at a time; cancelLookup clears the field.
		if (mResponseParserAsyncTask != null) {
			throw new RuntimeException("ResponseParserAsyncTask already exists");
		}
		mResponseParserAsyncTask = new ResponseParserAsyncTask(this);
		mResponseParserAsyncTask.execute(body, null, null);
	}
	
	/**
	 * Overridden in subclasses
	 * 
	 */
	protected abstract void onLookupCompletedSuccessfully(T response);

	@Override
	public void cancelLookup() {
		// The observer is removed before cancelling so the cancellation does not call back into
		// onStateChanged.
		if (mRequest != null) {
			getCommunicationManager().removeObserver(mRequest.getId(), this);
			getCommunicationManager().abort(mRequest.getId());
		}
		if (mResponseParserAsyncTask != null) {
			mResponseParserAsyncTask.cancel(true);
			mResponseParserAsyncTask = null;
		}
		// Resetting the result also clears what isNetworkError, isServerError and isNoHitsError
		// read.
		mResult.setException(null);
		mResult.setValue(null);
		mRequest = null;
	}

	@Override
	protected boolean isNetworkError() {
		if (mResult != null) {
			Exception exception = mResult.getException();
			// A network error is any stored exception that is neither a no-hits error nor a server
			// error.
			return exception != null
					&& !(exception instanceof APINoHitsException)
					&& !(isServerError());
		} else {
			return false;
		}
	}

	@Override
	protected boolean isServerError() {
		if (mResult != null) {
			Exception exception = mResult.getException();
			return exception != null
					&& exception instanceof HttpException;
		} else {
			return false;
		}
	}

	@Override
	protected boolean isNoHitsError() {
		if (mResult != null) {
			Exception exception = mResult.getException();
			return exception != null
					&& exception instanceof APINoHitsException;
		} else {
			return false;
		}
	}

	protected void doRequest(final String url) {
		// The observer can only be registered once the request exists and has an id.
		mRequest = getCommunicationManager().fetch(url);
		getCommunicationManager().addObserver(mRequest.getId(), this);
	}
	
	/**
	 * Parses the raw response with the API parser; a null result counts as no hits.
	 * 
	 * @param raw the raw response body
	 * @return the parsed response
	 * @throws APINoHitsException if the parser returned null
	 */
	protected T parseResponse(byte[] raw) throws APINoHitsException {
		T response = mAPIParser.parse(raw);
		if (response == null) {
			throw new APINoHitsException("response was null");
		}
		else {
			return response;
		}
	}

	protected void cancelRunWhenServicesAvailable() {
		mCommunicationManagerServiceConnection.dequeue(mRunnableAggregator);
		mEmmaConnection.cancelRunWhenDocumentAvailable(mRunnableAggregator);
		// A fresh aggregator replaces the cancelled one, so later scheduling does not reuse it.
		mRunnableAggregator = new CountdownRunnable();

	}
	
	protected abstract Class<T> getResponseClass();
}
