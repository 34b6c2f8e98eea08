/*
 * Dagger members injector for CallEndedActivity. injectMembers first runs the parent injector for
 * ControllerActivityBase fields, then sets callerIdManager from the AnalyticsTracker provider,
 * calling get once per injection. A null instance throws NullPointerException. The constructor
 * asserts take effect only when assertions are enabled. create is the factory used to build it.
 */
package com.selvimex.core.android.lookup.view;

import com.selvimex.core.android.AnalyticsTracker;
import com.selvimex.core.android.controller.ControllerActivityBase;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CallEndedActivity_MembersInjector implements MembersInjector<CallEndedActivity> {
	private final MembersInjector<ControllerActivityBase> parentMembersInjector;
	
	private final Provider<AnalyticsTracker> analyticsTrackerProvider;

	public CallEndedActivity_MembersInjector( MembersInjector<ControllerActivityBase> parentMembersInjector, Provider<AnalyticsTracker> analyticsTrackerProvider) {
		assert parentMembersInjector != null;
		this.parentMembersInjector = parentMembersInjector;
		assert analyticsTrackerProvider != null;
		this.analyticsTrackerProvider = analyticsTrackerProvider;
	}

	@Override
	public void injectMembers( CallEndedActivity instance ) {
		if ( instance == null ) {
			throw new NullPointerException( "Cannot inject members into a null reference" );
		}
		parentMembersInjector.injectMembers( instance );
		instance.callerIdManager = analyticsTrackerProvider.get();
	}
	
	public static MembersInjector<CallEndedActivity> create( MembersInjector<ControllerActivityBase> parentMembersInjector, Provider<AnalyticsTracker> analyticsTrackerProvider) {
		return new CallEndedActivity_MembersInjector( parentMembersInjector, analyticsTrackerProvider );
	}
	
}
