/*
 * Writes splatters to the database on a new thread, one createOrUpdate per item. persist looks up
 * the DAO on the caller's thread, then streams the list through an Rx Observable to successAction.
 * The caller's completion action runs after the last item, or at once if the DAO cannot be
 * obtained.
 */
package com.selvimex.core.android.searchapi.getapi.splatter;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplatterServiceResponsePersistor {

    private static final String TAG = SplatterServiceResponsePersistor.class.getSimpleName();

    private CoreSearchDatabaseHelper mDatabaseHelper;
    /**
     * Reassigned on every persist call and read from the worker thread by successAction.
     */
    private AndroidBaseDaoImpl<CompanySplatter, String> companySplatterDao;

    public SplatterServiceResponsePersistor(CoreSearchDatabaseHelper databaseHelper) {
        mDatabaseHelper = databaseHelper;
    }

    public void persist(List<CompanySplatter> companySplatters, Action0 persistCompleteAction) {
        try {
            // If the DAO lookup fails, nothing is written, but the completion action still runs.
            companySplatterDao = mDatabaseHelper.getCompanySplatterDao();
        } catch (SQLException e) {
            e.printStackTrace();
            persistCompleteAction.call();
            return;
        }
        // Because of subscribeOn, persist returns immediately and the writes happen on a fresh
        // thread.
        Observable.from(companySplatters)
                .subscribeOn(Schedulers.newThread())
                .subscribe(successAction, errorAction, persistCompleteAction);
    }

    /**
     * A failed write is printed and skipped, so the remaining splatters are still written.
     */
    private Action1<CompanySplatter> successAction = companySplatter -> {
        try {
            companySplatterDao.createOrUpdate(companySplatter);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    };


    /**
     * Under Rx rules, an error ends the stream, and the completion action is then not called.
     */
    private Action1<Throwable> errorAction = throwable -> {
        SelvimexLog.error(TAG, "Retrofit error : " + throwable.getMessage());
    };
}
