/*
 * Gives fragment controllers lazy access to the HAFAS database helper, which getHelper also
 * returns as the OrmLite helper, and looks up trips by id.
 */
package com.selvimex.core.android.routesearch;

import android.content.Context;

import com.selvimex.core.android.orm.OrmLiteFragmentController;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseHelper;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;

public class HafasDatabaseController extends OrmLiteFragmentController {

    @Override
    public OrmLiteSqliteOpenHelper getHelper(){
        return getHafasHelper();
    }


    public HafasDatabaseController(Context context) {
        super(context);
    }

    public HafasDatabaseHelper getHafasHelper() {
        // Created on first use and kept in mDatabaseHelper; the cast depends on that field holding
        // this helper.
        if (mDatabaseHelper == null) {
            mDatabaseHelper = HafasDatabaseHelper.getHelper(mContext);
        }
        return (HafasDatabaseHelper) mDatabaseHelper;
    }

    /**
     * Returns null when no trip has that id or when the query throws SQLException.
     */
    public Trip getTrip(long tripId) {
        Trip trip = null;
        try {
            trip = getHafasHelper().getTripDao().queryForId(tripId);
        } catch (SQLException e) {
        }
        return trip;
    }
}
