/*
 * Adapts SelvimexAppModule.provideLoggingEvents, which returns a new LeadLogMapper on each call,
 * to a provider. Any sharing comes from the caller; SelvimexAppComponentImpl, for example, wraps
 * it in DoubleCheck.
 */
package com.selvimex.core.android.detail.injection;

import com.selvimex.core.android.logging.lead.LeadLogMapper;

/**
 * Supplies LeadLogMapper from SelvimexAppModule. get() forwards to provide(), which throws
 * NullPointerException if the module returns null.
 */
public final class LoggingEventsProvider implements dagger.internal.Factory {
  private final SelvimexAppModule module;

  public LoggingEventsProvider(SelvimexAppModule module) {
    // Enforced only when Java assertions are on; otherwise a null module fails with
    // NullPointerException on the first provide().
    assert module != null;
    this.module = module;
  }

  @Override
  public Object get() {
    return provide();
  }

  public LeadLogMapper provide() {
    LeadLogMapper logSession = module.provideLoggingEvents();
    if (logSession == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return logSession;
  }

  public static dagger.internal.Factory<LeadLogMapper> create(SelvimexAppModule module) {
    return new LoggingEventsProvider(module);
  }
}
