/*
 * Fragment-side ORM controller that fetches the search database helper for its context on first
 * use and returns that same cached helper from getDatabaseHelper and from the inherited getHelper
 * hook.
 */
package com.selvimex.core.android.search.controller;

import android.content.Context;

import com.selvimex.core.android.orm.OrmLiteFragmentController;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class SearchFragmentOrmController extends OrmLiteFragmentController {

    public SearchFragmentOrmController(Context context) {
        super(context);
    }

    public CoreSearchDatabaseHelper getDatabaseHelper() {
        // mDatabaseHelper is inherited; it is filled on the first call and reused afterwards, and
        // the cast below relies on nothing else having stored another helper type there.
        if (mDatabaseHelper == null) {
            mDatabaseHelper = CoreSearchDatabaseHelper.getHelper(mContext);
        }

        return (CoreSearchDatabaseHelper) mDatabaseHelper;
    }

    @Override
    public OrmLiteSqliteOpenHelper getHelper() {
        return getDatabaseHelper();
    }
}
