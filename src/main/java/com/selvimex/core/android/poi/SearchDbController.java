/*
 * Base for map controllers that create no view and read local search data. The query helper is
 * fetched in onCreate and closed in onDestroy, while the database helper is created on first use
 * by getDbHelper and closed only if it was created.
 */
package com.selvimex.core.android.poi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;

public abstract class SearchDbController extends ViewController {


    protected MyvrMapView mapView;
    protected CoreSearchDatabaseHelper dbHelper;
    protected CoreSearchQueryHelper queryHelper;

    public SearchDbController(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queryHelper = CoreSearchQueryHelper.getQueryHelper(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dbHelper!=null) dbHelper.close();
        // Closed unconditionally, so onCreate must have run first.
        queryHelper.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        return null;
    }

    public void setMapView(MyvrMapView mapView) {
        this.mapView = mapView;
    }

    protected CoreSearchDatabaseHelper getDbHelper(Context context) {
        // The context is used only on the first call; later calls return the cached helper.
        if(dbHelper==null) dbHelper = CoreSearchDatabaseHelper.getHelper(context);
        return dbHelper;
    }
}
