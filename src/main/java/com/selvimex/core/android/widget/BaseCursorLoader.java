package com.selvimex.core.android.widget;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loads a cursor in the background and manages it as the support CursorLoader does: the last
 * cursor is kept and delivered again on start, a replaced or abandoned cursor is closed.
 */
public abstract class BaseCursorLoader extends AsyncTaskLoader<Cursor> {

    private Cursor cursor;

    public BaseCursorLoader(Context context) {
        super(context);
    }

    /**
     * Runs the query; called on the loader's background thread.
     */
    public abstract Cursor loadCursor();

    @Override
    public Cursor loadInBackground() {
        return loadCursor();
    }

    @Override
    public void deliverResult(Cursor newCursor) {
        if (isReset()) {
            if (newCursor != null) {
                newCursor.close();
            }
            return;
        }
        Cursor oldCursor = cursor;
        cursor = newCursor;
        if (isStarted()) {
            super.deliverResult(newCursor);
        }
        if (oldCursor != null && oldCursor != newCursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor canceled) {
        if (canceled != null && !canceled.isClosed()) {
            canceled.close();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
    }
}
