/*
 * Dagger members injector for CoreApplication. It first applies the injection the Application
 * supertype needs, then assigns the tracker from its provider. The constructor checks its
 * arguments only with assertions, and a null target throws NullPointerException before any field
 * is written.
 */
package com.selvimex.core.android;

import android.app.Application;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CoreApplicationMembersInjector implements MembersInjector<CoreApplication> {
    private final MembersInjector<Application> applicationInjector;
    private final Provider<AnalyticsTracker> trackerProvider;

    public CoreApplicationMembersInjector(MembersInjector<Application> applicationInjector, Provider<AnalyticsTracker> trackerProvider) {
        assert applicationInjector != null;
        this.applicationInjector = applicationInjector;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public void injectMembers(CoreApplication instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members come first, so the tracker is assigned last on an otherwise injected
        // object.
        applicationInjector.injectMembers(instance);
        instance.tracker = this.trackerProvider.get();
    }

    public static MembersInjector<CoreApplication> create(MembersInjector<Application> applicationInjector, Provider<AnalyticsTracker> trackerProvider) {
        return new CoreApplicationMembersInjector(applicationInjector, trackerProvider);
    }
}
