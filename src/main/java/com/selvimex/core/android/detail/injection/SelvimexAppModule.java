/*
 * Factory methods for the app-wide objects. provideContext returns the Application's application
 * context, and every other method builds a new object on each call. Any sharing comes from the
 * memoizing providers in SelvimexAppComponentImpl. The module holds only the Application passed to
 * its constructor.
 */
package com.selvimex.core.android.detail.injection;

import android.app.Application;
import android.content.Context;

import com.selvimex.core.android.dialog.ProgressDialogController;
import com.selvimex.core.android.logging.lead.LeadLogger;
import com.selvimex.core.android.logging.lead.LeadLogMapper;
import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.review.ReviewAuthClient;
import com.selvimex.core.android.AnalyticsTracker;

public class SelvimexAppModule {
    private final Application application;

    /**
     * A null Application is not checked here; it fails only when provideContext is first called.
     */
    public SelvimexAppModule(Application application) {
        this.application = application;
    }

    public Context provideContext() {
        return application.getApplicationContext();
    }

    public com.selvimex.core.android.review.ReviewServiceProvider provideReviewData() {
        return new com.selvimex.core.android.review.ReviewServiceProvider();
    }

    public ReviewAuthClient provideReviewService() {
        return new ReviewAuthClient();
    }

    /**
     * Package-private, unlike its neighbours; FeatureFlagsProvider in this package is what calls
     * it.
     */
    ProgressDialogController provideFeatureFlags() {
        return new ProgressDialogController();
    }

    public SessionManager provideReviewCache(ReviewAuthClient reviewAuthClient) {
        return new SessionManager(reviewAuthClient);
    }

    public AnalyticsTracker provideSearchHistory() {
        return new AnalyticsTracker();
    }

    public LeadLogMapper provideLoggingEvents() {
        return new LeadLogMapper();
    }

    public LeadLogger provideLoggingTracker() {
        return new LeadLogger();
    }

    public com.selvimex.core.android.launcher.settings.DeveloperSettings provideSettings(Context context) {
        return new com.selvimex.core.android.launcher.settings.DeveloperSettings(context);
    }
}
