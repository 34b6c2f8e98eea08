/*
 * Runs one search request at a time and turns its body into a result model. lookup() has the
 * subclass build mUrl in parseUrl, fetches it through the RequestManager and registers this object
 * as the observer. onStateChanged takes the finished request and hands a good body to
 * ResponseParserAsyncTask, which calls the subclass's parseResponse off the calling thread; the
 * outcome lands in mResult. State moves IDLE, REQUESTING, PARSING and back to IDLE. Completion and
 * cache-miss notices are posted through mThreadRunner, and abortLookup detaches the observer,
 * cancels parsing and drops the callback.
 */
package com.selvimex.core.android.searchapi;

import android.location.Location;
import android.os.AsyncTask;

import com.selvimex.core.android.network.Request2;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.network.RequestObserver;
import com.selvimex.core.android.network.RequestState;
import com.selvimex.core.android.network.Response2;
import com.selvimex.core.android.search.adapter.SortType;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.MainThreadExecutor;
import com.selvimex.core.android.util.MainThreadRunner;

/**
 * This class defines base functionality for a search API lookup.
 * 
 */
public abstract class BaseAPILookup<T extends SearchResultModel> implements RequestObserver {

    private String TAG = "CORE_BASE_API_LOOKUP";

    public enum State {
        IDLE, REQUESTING, PARSING
    }

    /**
     * lookup() refuses to start unless this is IDLE; isLookupInProgress is true for both
     * REQUESTING and PARSING.
     */
    State mState = State.IDLE;
    protected RequestManager mCommunicationManager;
    APILookupCallbackInterface mCallback;
    /**
     * The request in flight; onStateChanged matches incoming ids against it, and it is cleared
     * once the request is done or aborted.
     */
    private Request2 mRequest;

    protected String mUrl;
    protected String mGeoArea;
    protected String mCountry = null;
    protected String mSearchTerm;

    protected Location mLocation;
    protected SortType mSortOrder;
    protected int mCount;
    protected int mIndex;

    /**
     * Non-null only while a body is being parsed; executeResponseParserAsyncTask throws if it is
     * already set, and onPostExecute and abortLookup clear it.
     */
    BaseAPILookup<T>.ResponseParserAsyncTask mResponseParserAsyncTask;

    public BaseAPILookup(RequestManager communicationManager, APILookupCallbackInterface callback) {
        mCommunicationManager = communicationManager;
        mCallback = callback;
        mThreadRunner = new MainThreadExecutor();
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public int getCount() {
        return mCount;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    public void setSortOrder(SortType sortOrder) {
        mSortOrder = sortOrder;
    }

    public SortType getSortOrder() {
        return mSortOrder;
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setSearchTerm(String searchTerm) {
        mSearchTerm = searchTerm;
    }

    public String getSearchTerm() {
        return mSearchTerm;
    }

    public void setGeoArea(String geoArea) {
        mGeoArea = geoArea;
    }

    public String getGeoArea() {
        return mGeoArea;
    }

    @Override
    public void onStateChanged(Request2 request) {
        // These checks reject notices that do not belong to the current request: a null mRequest
        // means the lookup was aborted or already finished, and a different id means a stale
        // observer.
        if (request == null)
            throw new RuntimeException("Communication manager has passed back null request");
        if (mRequest == null)
            throw new RuntimeException(
                    "mRequest is null - has BaseAPILookup been reset? or has onStateChanged been called after notifications have been cancelled");
        if (request.getId() != mRequest.getId())
            throw new RuntimeException("request that called back is not the same as the request that was made");

        // The observer is removed before anything else so no further notices arrive. On success
        // the callback comes later from onPostExecute; on failure the exception is stored, state
        // returns to IDLE and the callback is posted at once.
        if (request.isDone()) {
            mCommunicationManager.removeObserver(request.getId(), this);
            if (request.isAvailableWithoutError()) {
                Response2 response = request.getResponse();

                if (response == null)
                    throw new RuntimeException("response is null");

                executeResponseParserAsyncTask(response.getBody());
            } else {
                mResult.setException(request.getException());
                SelvimexLog.debug(TAG, request.getException().getMessage());
                mState = BaseAPILookup.State.IDLE;

                callback();
            }
            // Cleared after both branches, so any stray later notice hits the null-mRequest check
            // above.
            mRequest = null;
        } else if (request.getState() == RequestState.NOT_FOUND_IN_CACHE) {
            notifyItemNotFoundInCache();
        }

    }

    private void executeResponseParserAsyncTask(byte[] body) {
        if (mResponseParserAsyncTask != null)
            throw new RuntimeException("ResponseParserAsyncTask already exists");

        mResponseParserAsyncTask = new ResponseParserAsyncTask(this);
        // The body arrives in doInBackground as params[0]; the two extra nulls are never read.
        mResponseParserAsyncTask.execute(body, null, null);

        mState = BaseAPILookup.State.PARSING;
    }

    public void abortLookup() {
        if (mRequest != null) {
            mCommunicationManager.removeObserver(mRequest.getId(), this);
            mCommunicationManager.abort(mRequest.getId());
        }

        if (mResponseParserAsyncTask != null) {
            mResponseParserAsyncTask.cancel(true);
            mResponseParserAsyncTask = null;
        }

        // After an abort, isSuccessful reports true and getResponse returns null.
        mResult.setException(null);
        mResult.setResponse(null);

        mRequest = null;
        // Any completion or cache-miss runnable already posted finds a null callback and does
        // nothing.
        mCallback = null;
        mState = State.IDLE;
    }

    public Exception getException() {
        return mResult.getException();
    }

    public State getState() {
        return mState;
    }

    public boolean isSuccessful() {
        return mResult.getException() == null;
    }

    public boolean isLookupInProgress() {
        return !mState.equals(State.IDLE);
    }

    /**
     * The subclass's parseUrl must set mUrl, because doRequest fetches whatever mUrl holds.
     */
    public void lookup() {
        if (mState != State.IDLE)
            throw new RuntimeException("attempted to start lookup while lookup is in progress");

        this.parseUrl();
        doRequest();
    }

    protected void doRequest() {
        mRequest = mCommunicationManager.fetch(mUrl);
        mCommunicationManager.addObserver(mRequest.getId(), this);
        mState = BaseAPILookup.State.REQUESTING;
    }

    /**
     * Parses the response body on a background thread and publishes the Result back to the owning
     * lookup.
     */
    class ResponseParserAsyncTask extends AsyncTask<byte[], Void, Result> {
        private static final String ASYNC_TASK_NAME = "ResponseParserAsyncTask";

        final BaseAPILookup lookup;

        ResponseParserAsyncTask(BaseAPILookup baseAPILookup) {
            lookup = baseAPILookup;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        // This method runs on the main UI thread
        @Override
        protected void onPostExecute(final Result result) {
            // The result, IDLE state and null task field are all set before the callback is
            // posted, so the callback sees a finished lookup and can start a new one without
            // hitting the "in progress" or "already exists" checks.
            lookup.mResult = result;
            lookup.mState = BaseAPILookup.State.IDLE;
            lookup.mResponseParserAsyncTask = null;
            callback();
        }

        @Override
        protected Result doInBackground(final byte[]... params) {
            Thread.currentThread().setName(ASYNC_TASK_NAME);

            Result result = new Result(lookup);
            try {
                // Only APINoHitsException is caught; it leaves the response null and isSuccessful
                // false. Any other exception escapes doInBackground.
                result.setResponse(lookup.parseResponse(params[0]));
                result.setException(null);
            } catch (APINoHitsException ex) {
                result.setException(ex);
            }

            return result;
        }
    }

    /**
     * Pairs the parsed model with the exception from the last lookup; each parse builds a fresh
     * instance.
     */
    class Result {
        private SearchResultModel mResponse;
        private Exception mException;

        final BaseAPILookup lookup;

        Result(BaseAPILookup baseAPILookup) {
            lookup = baseAPILookup;
        }

        public SearchResultModel getResponse() {
            return mResponse;
        }

        public void setResponse(SearchResultModel response) {
            mResponse = response;
        }

        public Exception getException() {
            return mException;
        }

        public void setException(Exception exception) {
            mException = exception;
        }
    }

    /**
     * Starts as an empty Result, so before any lookup isSuccessful is true and getResponse returns
     * null.
     */
    Result mResult = new Result(this);

    protected abstract T parseResponse(byte[] bs) throws APINoHitsException;

    private MainThreadRunner mThreadRunner;

    /**
     * The null check runs inside the posted runnable, so an abort that happens between posting and
     * running still suppresses the call.
     */
    final void callback() {
        mThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null)
                    mCallback.lookupComplete(BaseAPILookup.this);
            }
        });
    }

    private void notifyItemNotFoundInCache() {
        mThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null)
                    mCallback.onItemNotFoundInCache();
            }
        });
    }

    protected abstract void parseUrl();

    protected boolean haveSortOrder() {
        return mSortOrder != null;
    }

    /**
     * Unchecked cast of whatever parseResponse returned; it is null before a parse, after a
     * no-hits result and after an abort.
     */
    public T getResponse() {
        return (T) mResult.getResponse();
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

}
