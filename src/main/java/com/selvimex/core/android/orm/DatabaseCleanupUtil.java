package com.selvimex.core.android.orm;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.selvimex.core.android.util.logging.SelvimexLog;

/**
 * This abstract super class is used to clear stored data to reduce disk space cost.
 * Inherits from this class, if you need to clean your database.
 */
public abstract class DatabaseCleanupUtil {

    protected final static String TAG = "CORE_DATABASE_CLEANUP_UTIL";

    protected Context mContext;
    protected DatabaseCleanupCallbackInterface mCallback;

    /**
     * Constructor
     *
     * @param context The context
     */
    public DatabaseCleanupUtil(Context context) {
        mContext = context;
    }

    /**
     * This method will check if any of the fragments currently on-back-stack are using the database.
     * If no fragments are using the database, clearing data will be attempted.
     * @param callback - the callback to be executed when cleanup activity has been completed
     */
    public void clearDatabaseIfNotUsedByFragmentsOnOnBackStack(DatabaseCleanupCallbackInterface callback) {
        // The callback is stored before any check. It is invoked once the clearing task completes,
        // or directly when no clearing task runs.
        mCallback = callback;

        // mContext must be a FragmentActivity.
        FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
        int backStackEntryCount = fm.getBackStackEntryCount();
        // With an empty back stack, or when any entry needs the database, no task starts and the
        // callback fires directly, so the controller's sequence continues.
        if (backStackEntryCount > 0) {
            /** check if any of the fragments currently on-back-stack query the database */
            boolean fragmentRequiringDatabaseFound = false;
            // Scans from the top of the back stack down and stops at the first entry that needs
            // the database.
            for (int i = backStackEntryCount - 1; i >= 0 && !fragmentRequiringDatabaseFound; i--) {
                FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
                fragmentRequiringDatabaseFound = isDatabaseInUseByFragment(entry);

                SelvimexLog.debug(TAG, "Database needed by " + entry.getName() + " ? " + fragmentRequiringDatabaseFound);
            }

            if (!fragmentRequiringDatabaseFound) {
                /** execute clearing task in background */
                SelvimexLog.debug(TAG, "Database NOT needed by the fragments in backstack, calling clearing task");
                new ClearDatabaseTask(this).execute();
            } else {
                callback();
            }
        } else {
            callback();
        }
    }

    /**
     * Abstract method to clear all persisted responses for this util. Implement this to provide
     * your database cleaning logic.
     */
    protected abstract void clearAllPersistedResponses();

    /**
     * Abstract method to execute when checking if fragments currently on-back-stack might access
     * the database.
     */
    protected abstract boolean isDatabaseInUseByFragment(FragmentManager.BackStackEntry entry);

    /** This method is executed when the cleanup is completed */
    final void callback() {
        // Runs on the main thread, from onPostExecute.
        mCallback.onDatabaseCleanupCompleted();
    }

    public interface DatabaseCleanupCallbackInterface {
        void onDatabaseCleanupCompleted();
    }

    private static class ClearDatabaseTask extends AsyncTask<Void, Void, Void> {

        final DatabaseCleanupUtil util;

        ClearDatabaseTask(DatabaseCleanupUtil util) {
            this.util = util;
        }

        @Override
        protected Void doInBackground(Void... params) {
            util.clearAllPersistedResponses();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            util.callback();
        }
    }
}
