/*
 * Same lazy lookup as the fragment variant, but built on OrmLiteController: the first call to
 * getDatabaseHelper or getHelper fetches the search database helper for the context, and later
 * calls return the cached instance.
 */
package com.selvimex.core.android.search.controller;

import android.content.Context;

import com.selvimex.core.android.orm.OrmLiteController;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class SearchOrmController extends OrmLiteController {

    public SearchOrmController(Context context) {
        super(context);

    }

    public CoreSearchDatabaseHelper getDatabaseHelper() {
        if (mDatabaseHelper == null) {
            mDatabaseHelper = CoreSearchDatabaseHelper.getHelper(mContext);
        }
        return (CoreSearchDatabaseHelper) mDatabaseHelper;
    }

    @Override
    public OrmLiteSqliteOpenHelper getHelper() {
        // Routes the base class's helper request through the same lazy, cached path.
        return getDatabaseHelper();
    }
}
