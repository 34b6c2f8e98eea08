/*
 * Loader factory for place results. Each ordering asks the query helper for a prepared query over
 * the places linked to the current search result id, and loaders read them through the place DAO.
 */
package com.selvimex.core.android.searchapi.orm;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.place.Place;

import java.sql.SQLException;

public class GeoLoaderFactory extends CoreSearchLoaderFactory<Place, String> {

    public GeoLoaderFactory(Context context, CoreSearchDatabaseHelper databaseHelper,
                            CoreSearchQueryHelper queryHelper, long searchResultDatabaseId)
            throws SQLException {
        super(context, databaseHelper, queryHelper, searchResultDatabaseId);
    }

    @Override
    protected AndroidBaseDaoImpl<Place, String> getDao() throws SQLException {
        return mDatabaseHelper.getPlaceDao();
    }

    @Override
    public void setOrderAlphabetical() throws SQLException {
        mQuery = mCoreSearchQueryHelper.getPlaceByAlphabetPreparedQuery(mSearchResultDatabaseId);
    }

    @Override
    public void setOrderDistance(Location location) throws SQLException {
        mQuery = mCoreSearchQueryHelper
                .getPlaceByDistancePreparedQuery(mSearchResultDatabaseId, location);
    }

    /**
     * Rating order is not offered for places. Callers get an IllegalStateException, and the
     * current query stays as it was.
     */
    @Override
    public void setOrderRating() {
        throw new IllegalStateException("order by rating not supported on places");
    }

    /**
     * Called from the base constructor, so a new factory starts with this unordered query.
     */
    @Override
    public void setOrderDefault() throws SQLException {
        mQuery = mCoreSearchQueryHelper.getPlacePreparedQuery(mSearchResultDatabaseId);
    }
}
