/*
 * Base activity for screens that can start a review and complete a sign-in. onCreate has the app
 * component inject the session manager, auth client, analytics and loading dialog. It then
 * registers a listener on the developer settings that switches the auth client between the dev and
 * regular id and secret, and onDestroy removes that listener. A login result that arrives through
 * onNewIntent goes to the session manager together with the subclass's getSelvimexId().
 * startWriteReview packs company and log data into extras under WriteReviewActivity's keys and
 * opens that screen.
 */
package com.selvimex.core.android.review.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.selvimex.core.android.BuildConfig;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.dialog.ProgressDialogController;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.review.ReviewAuthClient;
import com.selvimex.core.android.review.ReviewServiceProvider;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

/**
 * Subclasses supply getSelvimexId(), the sign-in redirect URI (AuthUrls) that brings the login
 * result back to the activity; it is sent with login intents and used to build the auth URI.
 */
public abstract class AbstractReviewActivity extends BaseFragmentActivity {

    /**
     * Set by ReviewActivityMembersInjector during onCreate; onNewIntent and ReviewEventHandler
     * read it.
     */
    protected SessionManager intentHandler;

    protected ReviewAuthClient reviewManager;

    protected ReviewServiceProvider reviewAnalytics;

    protected ProgressDialogController loadingDialog;

    private DeveloperSettings settingsStore;

    /**
     * Runs on any preference change, whatever the key, and only swaps the client credentials; it
     * reads settingsStore, so it depends on onCreate having assigned that field first.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener settingsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            if (settingsStore.isTestApiEnabled()) {
                reviewManager.setClient(BuildConfig.AUTH_DEV_CLIENT_ID, BuildConfig.AUTH_DEV_SECRET);
            } else {
                reviewManager.setClient(BuildConfig.AUTH_CLIENT_ID, BuildConfig.AUTH_SECRET);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Injection has to happen before anything uses the injected fields, including the settings
        // listener, which calls reviewManager.
        CoreApplication.getComponent().inject(this);
        
        settingsStore = new DeveloperSettings(CoreApplication.getAppContext());
        // Pairs with the unregister call in onDestroy so the listener is not left on the
        // preferences after this activity is destroyed.
        settingsStore.registerPreferenceListener(settingsListener);
    }

    /**
     * Initiates a review sequence by starting the review
     * activity.
     * 
     * @param companyId The company's id.
     * @param compName Company name.
     */
    protected void startWriteReview(String companyId, String compName, CoreSearchLogData searchLogData,
            CompanyLogData companyLogData) {
        Intent intent = new Intent(this, WriteReviewActivity.class);
        intent.putExtra(WriteReviewActivity.COMPANY_ID_KEY, companyId);
        intent.putExtra(WriteReviewActivity.COMPANY_NAME_KEY, compName);
        intent.putExtra(WriteReviewActivity.SEARCH_LOG_DATA_KEY, searchLogData);
        intent.putExtra(WriteReviewActivity.COMPANY_LOG_DATA_KEY, companyLogData);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Passes the incoming intent and this screen's id to the session manager to finish the
        // login.
        intentHandler.login(intent, getSelvimexId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        settingsStore.unregisterPreferenceListener(settingsListener);
    }

    protected abstract String getSelvimexId();
}
