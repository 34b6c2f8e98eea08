package com.selvimex.core.android.orm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.ViewController;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

/**
 * OrmLite specialization of ViewController without a view: holds the database helper that a
 * subclass fetches in getHelper, and closes it when the controller is destroyed.
 */
public abstract class OrmLiteController extends ViewController {

    protected OrmLiteSqliteOpenHelper mDatabaseHelper;

    public OrmLiteController(Context context) {
        super(context);
    }

    public abstract OrmLiteSqliteOpenHelper getHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view.
        return null;
    }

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
