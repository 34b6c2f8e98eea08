/*
 * Dagger injector that fills LeadLogger.mapper from a Provider. create(...) is its static factory,
 * and each injectMembers call asks the provider again.
 */
package com.selvimex.core.android.logging.lead;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LeadLogger_MembersInjector implements MembersInjector<LeadLogger> {
  private final Provider<LeadLogMapper> mapperProvider;

  public LeadLogger_MembersInjector(Provider<LeadLogMapper> mapperProvider) {
    // This check runs only when Java assertions are enabled.
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  public static MembersInjector<LeadLogger> create(Provider<LeadLogMapper> mapperProvider) {
    return new LeadLogger_MembersInjector(mapperProvider);
    }

  @Override
  public void injectMembers(LeadLogger instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mapper = mapperProvider.get();
  }
}
