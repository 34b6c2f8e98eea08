/*
 * Supplies the infopage-specific hooks that the base cleanup logic calls. A back stack entry
 * counts as using the database only when its name equals one of two fixed fragment names. Clearing
 * gets the query helper, deletes all persisted infopage responses, then closes that helper.
 */
package com.selvimex.core.android.searchapi.orm.infopage;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.selvimex.core.android.orm.DatabaseCleanupUtil;
import com.selvimex.core.android.util.logging.SelvimexLog;

/**
 * Infopage specific implementation of database clean up.
 * Common logic located in base implementation.
 */
public class InfopageSearchDatabaseCleanupUtil extends DatabaseCleanupUtil {

    public InfopageSearchDatabaseCleanupUtil(Context context) {
        super(context);
    }

    @Override
    protected boolean isDatabaseInUseByFragment(FragmentManager.BackStackEntry backstackEntry) {
        // A null or unnamed entry gives false, because equals is called on the literals.
        final String fragmentName = backstackEntry.getName();

        return "COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT".equals(fragmentName)
                || "BASE_DETAIL_FRAGMENT".equals(fragmentName);
    }

    @Override
    protected void clearAllPersistedResponses() {
        SelvimexLog.info("CORE_DATABASE_CLEANUP_UTIL", "Clear all persisted infopage results in DB");
        final InfopageSearchQueryHelper queryHelper = InfopageSearchQueryHelper.getQueryHelper(mContext);
        queryHelper.deleteAllInfopageResponsesInDB();
        queryHelper.close();
    }
}
