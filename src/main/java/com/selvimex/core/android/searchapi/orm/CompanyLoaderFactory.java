/*
 * Specializes the core search loader factory for Company rows keyed by String, scoped to one
 * stored search result. The DAO comes from the database helper. Each setOrder method replaces
 * mQuery with a prepared query from the query helper for that result id, so the last ordering call
 * made decides which query is in effect.
 */
package com.selvimex.core.android.searchapi.orm;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.company.Company;

import java.sql.SQLException;

public class CompanyLoaderFactory extends CoreSearchLoaderFactory<Company, String> {

	public CompanyLoaderFactory(Context context, CoreSearchDatabaseHelper databaseHelper, CoreSearchQueryHelper queryHelper,
			long searchResultDatabaseId) throws SQLException {
		super(context, databaseHelper, queryHelper, searchResultDatabaseId);
	}
	
	@Override
	protected AndroidBaseDaoImpl<Company, String> getDao() throws SQLException {
		return mDatabaseHelper.getCompanyDao();
	}

	@Override
	public void setOrderAlphabetical() throws SQLException {
		mQuery = mCoreSearchQueryHelper.getCompanyByAlphabetPreparedQuery(mSearchResultDatabaseId);
	}

	@Override
	public void setOrderDistance(Location location) throws SQLException {
		mQuery = mCoreSearchQueryHelper.getCompanyByDistancePreparedQuery(mSearchResultDatabaseId,location);
	}

	@Override
	public void setOrderRating() throws SQLException {
		mQuery = mCoreSearchQueryHelper.getCompanyByRatingPreparedQuery(mSearchResultDatabaseId);

	}

	@Override
	public void setOrderDefault() throws SQLException {
		mQuery = mCoreSearchQueryHelper.getCompanyPreparedQuery(mSearchResultDatabaseId);
	}

}
