/*
 * Builds the query and cursor loader that list the stored rows of one search result, with one
 * subclass per kind of result entity. create picks the subclass from the result's display type,
 * and the constructor stores its inputs and sets the default ordering. The setOrder methods
 * replace the held PreparedQuery, and createLoader turns whichever query is current into a Loader
 * over the subclass's DAO.
 */
package com.selvimex.core.android.searchapi.orm;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.support.v4.content.Loader;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

public abstract class CoreSearchLoaderFactory<T, K> {

    protected PreparedQuery<T> mQuery;

    protected Context mContext;

    protected CoreSearchDatabaseHelper mDatabaseHelper;

    protected CoreSearchQueryHelper mCoreSearchQueryHelper;

    protected long mSearchResultDatabaseId;

    public static CoreSearchLoaderFactory<? extends CoreSearchResultEntity, String> create(
            Context context, CoreSearchDatabaseHelper databaseHelper, CoreSearchQueryHelper queryHelper,
            long searchResultDatabaseId, DisplayType displayType) {
        try {
            // YP and WEBSHOP share the company factory, and any other display type has no factory
            // and fails.
            switch (displayType) {
                case YP:
                case WEBSHOP:
                    return new CompanyLoaderFactory(context, databaseHelper, queryHelper, searchResultDatabaseId);

                case WP:
                    return new PersonLoaderFactory(context, databaseHelper, queryHelper, searchResultDatabaseId);

                case GEO:
                    return new GeoLoaderFactory(context, databaseHelper, queryHelper, searchResultDatabaseId);

                default:
                    throw new IllegalStateException("can not return loader for unknown result list display type");
            }
        } catch (SQLException sqle) {
            // SQLExceptions from building the default query are rethrown unchecked, keeping only
            // the message.
            throw new IllegalStateException("Error while creating loader factory: " + sqle.getMessage());
        }
    }

    public CoreSearchLoaderFactory(Context context, CoreSearchDatabaseHelper databaseHelper,
                                   CoreSearchQueryHelper queryHelper, long searchResultDatabaseId) throws SQLException {
        mContext = context;
        mDatabaseHelper = databaseHelper;
        mCoreSearchQueryHelper = queryHelper;
        mSearchResultDatabaseId = searchResultDatabaseId;
        // The fields are assigned before this call because the subclass implementations read the
        // query helper and result id while this constructor is still running.
        setOrderDefault();
    }

    protected abstract AndroidBaseDaoImpl<T, K> getDao() throws SQLException;

    public abstract void setOrderDefault() throws SQLException;

    public abstract void setOrderRating() throws SQLException;

    public abstract void setOrderDistance(Location location) throws SQLException;

    public abstract void setOrderAlphabetical() throws SQLException;

    public PreparedQuery<T> getQuery() {
        return mQuery;
    }

    /**
     * Uses the query held at call time, so any setOrder call must come first.
     */
    public Loader<Cursor> createLoader() throws SQLException {
        return getDao().getSQLCursorLoader(mContext, mQuery);
    }

    /**
     * Only stores the id. mQuery still targets the previous id until one of the setOrder methods
     * rebuilds it.
     */
    public void setSearchResultDatabaseId(long searchResultDatabaseId) {
        mSearchResultDatabaseId = searchResultDatabaseId;
    }
}
