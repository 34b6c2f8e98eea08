/*
 * Loader factory for person results. Each ordering asks the query helper for a prepared query over
 * the persons linked to the current search result id, and loaders read them through the person
 * DAO.
 */
package com.selvimex.core.android.searchapi.orm;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.person.Person;

import java.sql.SQLException;

public class PersonLoaderFactory extends CoreSearchLoaderFactory<Person, String> {

    public PersonLoaderFactory(Context context, CoreSearchDatabaseHelper databaseHelper,
                               CoreSearchQueryHelper queryHelper, long searchResultDatabaseId)
            throws SQLException {
        super(context, databaseHelper, queryHelper, searchResultDatabaseId);
    }

    @Override
    protected AndroidBaseDaoImpl<Person, String> getDao() throws SQLException {
        return mDatabaseHelper.getPersonDao();
    }

    @Override
    public void setOrderAlphabetical() throws SQLException {
        mQuery = mCoreSearchQueryHelper.getPersonByAlphabetPreparedQuery(mSearchResultDatabaseId);
    }

    @Override
    public void setOrderDistance(Location location) throws SQLException {
        mQuery = mCoreSearchQueryHelper.getPersonByDistancePreparedQuery(mSearchResultDatabaseId,
                location);
    }

    /**
     * Rating order is not offered for persons. Callers get an IllegalStateException, and the
     * current query stays as it was.
     */
    @Override
    public void setOrderRating() {
        throw new IllegalStateException("order by rating not supported on persons");
    }

    /**
     * Called from the base constructor, so a new factory starts with this query.
     */
    @Override
    public void setOrderDefault() throws SQLException {
        mQuery = mCoreSearchQueryHelper.getPersonPreparedQuery(mSearchResultDatabaseId);
    }
}
