/*
 * Adapts SelvimexAppModule.provideContext to a provider. SelvimexAppComponentImpl wraps it in
 * DoubleCheck, so each component fetches one application context and shares it between context()
 * and SettingsProvider.
 */
package com.selvimex.core.android.detail.injection;

import android.content.Context;

/**
 * Supplies the module's context. get() forwards to provide(), which throws NullPointerException
 * rather than return null.
 */
public final class ContextProvider implements dagger.internal.Factory {
  private final SelvimexAppModule module;

  public ContextProvider(SelvimexAppModule module) {
    // Checked only when Java assertions are enabled; otherwise a null module fails later, in
    // provide.
    assert module != null;
    this.module = module;
  }

  @Override
  public Object get() {
    return provide();
  }

  public Context provide() {
    Context context = module.provideContext();
    if (context == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return context;
  }

  public static dagger.internal.Factory<Context> create(SelvimexAppModule module) {
    return new ContextProvider(module);
  }
}
