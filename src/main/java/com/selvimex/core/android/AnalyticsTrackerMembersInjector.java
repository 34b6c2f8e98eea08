/*
 * Dagger members injector that fills AnalyticsTracker's two package-private fields from providers.
 * The constructor checks the providers only with assertions, which run only when assertions are
 * enabled. Each injectMembers call asks both providers again, so a fresh logger and settings
 * object may be assigned every time.
 */
package com.selvimex.core.android;

import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.logging.lead.LeadLogger;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AnalyticsTrackerMembersInjector implements MembersInjector<AnalyticsTracker> {
    private final Provider<LeadLogger> loggerProvider;
    private final Provider<DeveloperSettings> settingsProvider;

    public AnalyticsTrackerMembersInjector(Provider<LeadLogger> loggerProvider, Provider<DeveloperSettings> settingsProvider) {
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void injectMembers(AnalyticsTracker instance) {
        if (instance == null) {
            // A null target fails here with a clear message, before any field is written.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.loggerBuilder = this.loggerProvider.get();
        instance.settings = this.settingsProvider.get();
    }

    public static MembersInjector<AnalyticsTracker> create(Provider<LeadLogger> loggerProvider, Provider<DeveloperSettings> settingsProvider) {
        return new AnalyticsTrackerMembersInjector(loggerProvider, settingsProvider);
    }
}
