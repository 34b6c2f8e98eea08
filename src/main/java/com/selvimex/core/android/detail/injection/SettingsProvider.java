package com.selvimex.core.android.detail.injection;

import android.content.Context;

import com.selvimex.core.android.launcher.settings.DeveloperSettings;

/**
 * Supplies DeveloperSettings built from the context provider's value, read again on every call. A
 * null from the module becomes a NullPointerException.
 */
public final class SettingsProvider implements c.a.b_2 {
  private final SelvimexAppModule module;

  private final d.a.a_2<Context> contextProvider;

  public SettingsProvider(SelvimexAppModule module, d.a.a_2<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object b() {
    return provide();
  }

  public DeveloperSettings provide() {
    DeveloperSettings developerSettings = module.provideSettings(contextProvider.b());
    if (developerSettings == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return developerSettings;
  }

  public static c.a.b_2<DeveloperSettings> create(
      SelvimexAppModule module, d.a.a_2<Context> contextProvider) {
    return new SettingsProvider(module, contextProvider);
  }
}
