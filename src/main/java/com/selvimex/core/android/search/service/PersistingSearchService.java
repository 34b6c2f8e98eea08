/*
 * Adds database storage to a search that sends requests. A successful lookup result is saved
 * asynchronously through mObjectPersistor, with this service as observer. It is created as a new
 * entry when the intent's result id is 0, and otherwise updates the entry with that id.
 * persistingCompleted writes the returned id into the search intent, flags database or no-hits
 * errors on it, and broadcasts either the exception or state 1. Subclasses must assign
 * mObjectPersistor before a lookup completes.
 */
package com.selvimex.core.android.search.service;

import com.selvimex.core.android.orm.ObjectPersistor;
import com.selvimex.core.android.orm.ObjectPersistor.ObjectPersistorObserver;
import com.selvimex.core.android.orm.ObjectPersistor.ObjectPersistorResponse;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;

public abstract class PersistingSearchService<T, K extends OrmLiteSqliteOpenHelper> extends RequestingSearchService<T> implements ObjectPersistorObserver {

    /**
     * Set by subclasses in onStartCommand, and shut down in onDestroy if it was set.
     */
    protected ObjectPersistor<T, K> mObjectPersistor;

    private static final String TAG = "CORE_PERSISTING_SEARCH_SERVICE";

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mObjectPersistor != null){
            mObjectPersistor.shutDown();
        }
    }

    @Override
    public void persistingCompleted(ObjectPersistorResponse response) {
        // Writing the id back means a later lookup on the same intent updates this entry instead
        // of creating another one.
        writeSearchResultIdToIntent(response.getId());
        final Exception exception = response.getException();
        // Only SQLException and APINoHitsException set a flag; any other exception is still
        // broadcast but sets no flag.
        setErrorOnIntent(exception);
        if (exception != null) {
            broadcastStateCompleteWithException(exception);
        } else {
            broadcastState(1);
        }
    }

    @Override
    protected void onLookupCompletedSuccessfully(T result) {
        long resultId = getSearchResultDatabaseId();

        SelvimexLog.debug(TAG, "Lookup successfully completed with id " + resultId);
        // Example: the first lookup reads 0 and creates an entry; after persistingCompleted writes
        // id 42, the next lookup updates entry 42.
        if(resultId == 0L){
            SelvimexLog.debug(TAG, "Result id is 0; Persisting new entry");
            mObjectPersistor.doAsyncCreate(result, this);
        } else {
            SelvimexLog.debug(TAG, "Updating existing results");
            mObjectPersistor.doAsyncUpdate(result, this, resultId);
        }
    }

    protected void writeSearchResultIdToIntent(long id){
        SearchIntentExtras.putSearchResultId(mSearchIntent, id);
    }

    protected long getSearchResultDatabaseId(){
        return SearchIntentExtras.getSearchResultId(mSearchIntent);
    }

    protected void setErrorOnIntent(Exception exception){
        if (exception instanceof SQLException) {
            SearchStateExtras.putDatabaseError(mSearchIntent, true);
        } else if (exception instanceof APINoHitsException) {
            SearchStateExtras.putNoHitsError(mSearchIntent, true);
        }
    }
}
