/*
 * Extends DatabaseCleanupUtil with behaviour for the Hafas database. When the base class decides
 * to clear cached data, all Hafas tables are emptied. A fragment on the back stack counts as a
 * user of this database when its entry name matches one of a fixed set of names.
 */
package com.selvimex.core.android.searchapi.hafas.orm;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.selvimex.core.android.orm.DatabaseCleanupUtil;

public class HafasDatabaseCleanupUtil extends DatabaseCleanupUtil {

	public HafasDatabaseCleanupUtil(Context context) {
		super(context);
	}

	@Override
	protected void clearAllPersistedResponses() {
		// getHelper raises the shared use count, and the close below lowers it again, so the
		// connection stays open if another user still holds the helper.
		HafasDatabaseHelper helper = HafasDatabaseHelper.getHelper(mContext);
		// Drops and recreates every table, leaving them empty rather than removing them.
		helper.deleteAllTables();
		helper.close();
	}

	// Back stack names of the fragments that read from the Hafas database
	@Override
	protected boolean isDatabaseInUseByFragment(FragmentManager.BackStackEntry entry) {
		// A null name never matches, because the calls compare constant.equals(name).
		String name = entry.getName();
		// These strings must equal the names the fragments were added to the back stack under; a
		// renamed entry would stop counting as a user.
		return "com.selvimex.core.android.routesearch.RouteSearchFragment.SLIDING_FRAGMENT".equals(name)
				|| "PUBLIC_ROUTE_DETAIL_FRAGMENT".equals(name)
				|| "com.selvimex.core.android.routesearch.PublicStationDetailListFragment".equals(name)
				|| "com.selvimex.core.android.routesearch.PublicNearbyStationsListFragment.FRAGMENT_CONTAINER_ID".equals(name)
				|| "com.selvimex.core.android.poi.LONG_HOLD_POI_FRAGMENT".equals(name);
	}

}
