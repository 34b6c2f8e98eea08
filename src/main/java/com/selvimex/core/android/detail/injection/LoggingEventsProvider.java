package com.selvimex.core.android.detail.injection;

import com.selvimex.core.android.logging.lead.LeadLogMapper;

/**
 * Supplies LeadLogMapper from SelvimexAppModule. b() forwards to provide(), which throws
 * NullPointerException if the module returns null.
 */
public final class LoggingEventsProvider implements c.a.b_2 {
  private final SelvimexAppModule module;

  public LoggingEventsProvider(SelvimexAppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Object b() {
    return provide();
  }

  public LeadLogMapper provide() {
    LeadLogMapper logSession = module.provideLoggingEvents();
    if (logSession == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return logSession;
  }

  public static c.a.b_2<LeadLogMapper> create(SelvimexAppModule module) {
    return new LoggingEventsProvider(module);
  }
}
