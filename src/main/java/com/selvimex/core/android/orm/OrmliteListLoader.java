/*
 * Runs the query on the loader's background thread and caches the last list it delivered. A
 * restarted loader hands back the cache at once and queries again only when content changed or
 * nothing is cached.
 */
package com.selvimex.core.android.orm;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * Loads the objects of a prepared query through its dao; an empty list when the query fails.
 */
public class OrmliteListLoader<T> extends AsyncTaskLoader<List<T>> {

    private final AndroidBaseDaoImpl<T, ?> mDao;
    private final PreparedQuery<T> mQuery;
    /**
     * The last delivered list. Null means nothing has been loaded yet or the loader was reset.
     */
    private List<T> mResult;

    public OrmliteListLoader(Context context, AndroidBaseDaoImpl<T, ?> dao, PreparedQuery<T> query) {
        super(context);
        mDao = dao;
        mQuery = query;
    }

    @Override
    public List<T> loadInBackground() {
        try {
            return mDao.query(mQuery);
        } catch (SQLException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public void deliverResult(List<T> result) {
        // The result is cached even while stopped, so the next start can deliver it without a
        // query.
        mResult = result;
        if (isStarted()) {
            super.deliverResult(result);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mResult != null) {
            deliverResult(mResult);
        }
        // Reloads when a content change was flagged while stopped, or when there is no cached list
        // yet.
        if (takeContentChanged() || mResult == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        // Dropping the cache makes the next start query afresh.
        super.onReset();
        onStopLoading();
        mResult = null;
    }
}
