/*
 * Injector that assigns SiteCatalystTracker.mSiteCatalyst from a Provider of AnalyticsTracker,
 * with create(...) as its static factory.
 */
package com.selvimex.core.android.logging.lead;

import com.selvimex.core.android.AnalyticsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SiteCatalystTracker_MembersInjector implements MembersInjector<SiteCatalystTracker> {
  private final Provider<AnalyticsTracker> mSiteCatalystProvider;

  public SiteCatalystTracker_MembersInjector(Provider<AnalyticsTracker> mSiteCatalystProvider) {  
    assert mSiteCatalystProvider != null;
    this.mSiteCatalystProvider = mSiteCatalystProvider;
  }

  public static MembersInjector<SiteCatalystTracker> create(Provider<AnalyticsTracker> mSiteCatalystProvider) {  
    return new SiteCatalystTracker_MembersInjector(mSiteCatalystProvider);
  }

  @Override
  public void injectMembers(SiteCatalystTracker instance) {
    // A null instance fails at once with NullPointerException. Otherwise the provider is asked on
    // every call, and the protected field is written directly from within the same package.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSiteCatalyst = mSiteCatalystProvider.get();
  }

}
