/*
 * Sets PhoneNumberLookup's coreComponent field from an AnalyticsTracker provider, as a Dagger
 * MembersInjector.
 */
package com.selvimex.core.android.lookup;

import com.selvimex.core.android.AnalyticsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PhoneNumberLookupMembersInjector implements MembersInjector<PhoneNumberLookup> {
  private final Provider<AnalyticsTracker> applicationProvider;

  public PhoneNumberLookupMembersInjector(Provider<AnalyticsTracker> applicationProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(PhoneNumberLookup instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches from the provider, so whether instances share one tracker depends on the
    // provider's scope.
    instance.coreComponent = applicationProvider.get();
  }

  public static MembersInjector<PhoneNumberLookup> create(Provider<AnalyticsTracker> applicationProvider) {  
    return new PhoneNumberLookupMembersInjector(applicationProvider);
  }
}
