package com.selvimex.core.android.orm;

import android.content.Context;

import com.selvimex.core.android.controller.BaseController;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

/**
 * OrmLite specialization of BaseController: holds the database helper that a subclass fetches in
 * getHelper, and closes it when the controller is destroyed.
 */
public abstract class OrmLiteController extends BaseController {

    protected OrmLiteSqliteOpenHelper mDatabaseHelper;

    public OrmLiteController(Context context) {
        super(context);
    }

    public abstract OrmLiteSqliteOpenHelper getHelper();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after close keeps a repeated onDestroy from closing the helper twice.
        if (mDatabaseHelper != null) {
            mDatabaseHelper.close();
            mDatabaseHelper = null;
        }
    }
}
