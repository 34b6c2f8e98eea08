/*
 * Same helper lifecycle on the inflated view controller base: the field is null after onCreate,
 * getHelper is left to subclasses, and onDestroy closes any helper held and resets the field.
 * onCreateView here returns null instead of building a view.
 */
package com.selvimex.core.android.orm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.InflatedViewController;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

/**
 * OrmLite specialization of InflatedViewController
 *
 */
public abstract class OrmLiteFragmentViewController <T extends OrmLiteSqliteOpenHelper> extends InflatedViewController {

    protected T mDatabaseHelper;

    protected abstract T getHelper();

    public OrmLiteFragmentViewController(Context pContext) {
        super(pContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatabaseHelper = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a helper that was actually assigned is closed, and nulling the field prevents a
        // second close on a repeated destroy.
        if (mDatabaseHelper != null) {
            mDatabaseHelper.close();
            mDatabaseHelper = null;
        }
    }

}
