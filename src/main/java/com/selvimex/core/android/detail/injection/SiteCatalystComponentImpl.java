/*
 * Builds the mapper provider, then the LeadLogger injector that takes it, once, from the
 * constructor. LogSessionProvider reads the module, which the builder always fills before
 * construction.
 */
package com.selvimex.core.android.detail.injection;

import com.selvimex.core.android.logging.lead.LeadLogger;
import com.selvimex.core.android.logging.lead.LeadLogger_MembersInjector;
import com.selvimex.core.android.logging.lead.LeadLogMapper;

/**
 * Standalone logging graph. It injects LeadLogger from a LeadLogMapper provider built from
 * DetailLogModule, without the app component.
 */
public final class SiteCatalystComponentImpl implements DetailLogger {
  private javax.inject.Provider<LeadLogMapper> loggingEventsProvider;

  private dagger.MembersInjector<LeadLogger> loggerInjector;

  SiteCatalystComponentImpl(SiteCatalystComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static SiteCatalystComponentBuilder builder() {
    return new SiteCatalystComponentBuilder();
  }

  private void initialize(final SiteCatalystComponentBuilder builder) {
    this.loggingEventsProvider =
        dagger.internal.DoubleCheck.provider(LogSessionProvider.create(builder.siteCatalystModule));

    this.loggerInjector =
        LeadLogger_MembersInjector.create(loggingEventsProvider);
  }

  @Override
  public void log(LeadLogger logger) {
    // Only fills the logger's injected members; the mapper provider is memoized, so any mapper
    // taken from it is the same instance for every logger passed here.
    loggerInjector.injectMembers(logger);
  }
}
