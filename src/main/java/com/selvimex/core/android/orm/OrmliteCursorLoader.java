package com.selvimex.core.android.orm;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selvimex.core.android.widget.BaseCursorLoader;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

/**
 * Loads the cursor of a prepared query through its dao. With an observing uri, a change notified
 * on that uri loads the query again.
 */
public class OrmliteCursorLoader<T> extends BaseCursorLoader {

    private final AndroidBaseDaoImpl<T, ?> mDao;
    private final PreparedQuery<T> mQuery;
    private final Uri mObservingUri;
    private final ForceLoadContentObserver mObserver = new ForceLoadContentObserver();

    public OrmliteCursorLoader(Context context, AndroidBaseDaoImpl<T, ?> dao, PreparedQuery<T> query) {
        this(context, dao, query, null);
    }

    public OrmliteCursorLoader(Context context, AndroidBaseDaoImpl<T, ?> dao, PreparedQuery<T> query, Uri observingUri) {
        super(context);
        mDao = dao;
        mQuery = query;
        mObservingUri = observingUri;
    }

    /**
     * Null when the query fails.
     */
    @Override
    public Cursor loadCursor() {
        try {
            Cursor cursor = mDao.getCursor(mQuery);
            // fills the cursor window before handing the cursor over
            cursor.getCount();
            cursor.registerContentObserver(mObserver);
            if (mObservingUri != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), mObservingUri);
            }
            return cursor;
        } catch (SQLException e) {
            return null;
        }
    }
}
