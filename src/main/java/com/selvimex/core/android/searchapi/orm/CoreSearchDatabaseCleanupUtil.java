/*
 * Hooks core search data into the shared database cleanup. For each back stack entry name it
 * reports whether the database counts as in use, and it deletes all persisted search results
 * except the latest.
 */
package com.selvimex.core.android.searchapi.orm;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.selvimex.core.android.orm.DatabaseCleanupUtil;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;

public class CoreSearchDatabaseCleanupUtil extends DatabaseCleanupUtil {

	public CoreSearchDatabaseCleanupUtil(Context context) {
		super(context);
	}
	
	@Override
	protected boolean isDatabaseInUseByFragment(FragmentManager.BackStackEntry entry) {
		String name = entry.getName();
		return !"SEARCH_FRAGMENT".equals(name)
				&& !"MAP_FRAGMENT".equals(name);
	}

	@Override
	protected void clearAllPersistedResponses() {
		SelvimexLog.debug("CORE_DATABASE_CLEANUP_UTIL", "Clear all persisted core search result data except the last one");
		CoreSearchQueryHelper queryHelper = CoreSearchQueryHelper.getQueryHelper(mContext);
		// An SQLException is only printed, and the helper is closed afterwards whether or not the
		// delete raised it.
		try {
			queryHelper.deleteAllResultsExceptLast();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		queryHelper.close();
	}
}
