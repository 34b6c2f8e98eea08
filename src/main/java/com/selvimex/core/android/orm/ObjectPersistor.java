/*
 * Persists one object at a time on a single background thread and reports the outcome on the main
 * thread. Subclasses supply persist. The async entry points queue a task that records the starting
 * id in mId and runs persist. The task then posts onPersistingCompleted and the observer call to
 * the main thread, with any caught exception and the final id. Because tasks share one worker and
 * one unbounded queue, they run in submission order, and isUpdate reflects the task that is
 * persisting at that moment.
 */
package com.selvimex.core.android.orm;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.MainThreadExecutor;
import com.selvimex.core.android.util.MainThreadRunner;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public abstract class ObjectPersistor<T,K extends OrmLiteSqliteOpenHelper> {

    protected static final String TAG = "CORE_OBJECT_PERSISTOR";

    private static final int DATABASE_PERSISTING_THREAD_POOL_SIZE = 1;

    public K mDatabaseHelper;
    /**
     * Id of the object being persisted, where 0 means a create. It is set on the worker before
     * persist, which can read or change it, and its value after persist is the id that gets
     * reported.
     */
    protected AtomicLong mId;
    private ThreadPoolExecutor mPersistingExecutorService;
    /**
     * Start time of the most recent request, and the logged duration is measured from it.
     */
    long mStartTime;
    Exception mException;
    MainThreadRunner mThreadRunner;

    public ObjectPersistor(K databaseHelper) {
        mDatabaseHelper = databaseHelper;
        // One core and maximum thread with an unbounded queue, so requests wait and run one by
        // one. Rejection happens only after shutDown, and the discard policy then drops tasks
        // without error.
        mPersistingExecutorService = new ThreadPoolExecutor(DATABASE_PERSISTING_THREAD_POOL_SIZE, DATABASE_PERSISTING_THREAD_POOL_SIZE, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        mPersistingExecutorService.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        mThreadRunner = new MainThreadExecutor();
    }

    public void doAsyncUpdate(final T object, final ObjectPersistorObserver observer, long pivotId) {
        mStartTime = System.currentTimeMillis();
        // pivotId becomes the initial id, so a nonzero value makes isUpdate true during persist.
        doAsyncPersist(object, observer, pivotId);
    }

    public void doAsyncCreate(final T object, final ObjectPersistorObserver observer) {
        mStartTime = System.currentTimeMillis();
        // An initial id of 0 makes isUpdate false for this task.
        doAsyncPersist(object, observer, 0);
    }

    @Deprecated
    public long doSynchronousCreate(final T object) {
        mId = new AtomicLong();
        mStartTime = System.currentTimeMillis();

        try {
            persist(object);
            onPersistingCompleted();
        } catch (APINoHitsException | SQLException e) {  }
        return mId.get();
    }

    private void doAsyncPersist(final T object, final ObjectPersistorObserver observer, final long initialId) {
        mPersistingExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                SelvimexLog.debug(TAG, "async persist thread running");
                final AtomicLong id = new AtomicLong(initialId);
                mId = id;
                mException = null;
                try {
                    persist(object);
                } catch (SQLException e) {
                    e.printStackTrace();
                    mException = e;
                } catch (APINoHitsException e) {
                    mException = e;
                }
                // Copied into final locals so the main-thread callback reports this task's results
                // even if a later task resets the shared fields.
                final Exception exception = mException;
                mThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        SelvimexLog.debug(TAG, "persisting completed in " + (System.currentTimeMillis() - mStartTime) + " ms");
                        onPersistingCompleted();
                        observer.persistingCompleted(new ObjectPersistorResponse(exception, id.get()));
                    }
                });
            }
        });
    }

    protected void onPersistingCompleted() {}

    protected abstract void persist(T object) throws APINoHitsException, SQLException;

    protected boolean isUpdate() {
        return mId.longValue() != 0;
    }

    public void shutDown() {
        mPersistingExecutorService.shutdownNow();
    }

    public interface ObjectPersistorObserver {
        public void persistingCompleted(ObjectPersistorResponse response);
    }

    public static class ObjectPersistorResponse {

        private final Exception mException;
        private final long mId;

        public ObjectPersistorResponse(Exception exception, long id) {
            mException = exception;
            mId = id;
        }

        public long getId() {
            return mId;
        }

        public Exception getException() {
            return mException;
        }
    }
}
