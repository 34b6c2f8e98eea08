/*
 * Builds DeveloperSettings from the context its provider gives, through
 * SelvimexAppModule.provideSettings, and throws NullPointerException if the module returns null.
 * get() forwards to provide(). In SelvimexAppComponentImpl both the context provider and this
 * provider are memoized, so one DeveloperSettings, built with the application context, backs the
 * AnalyticsTracker injector.
 */
package com.selvimex.core.android.detail.injection;

import android.content.Context;

import com.selvimex.core.android.launcher.settings.DeveloperSettings;

public final class SettingsProvider implements dagger.internal.Factory {
  private final SelvimexAppModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public SettingsProvider(SelvimexAppModule module, javax.inject.Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public DeveloperSettings provide() {
    DeveloperSettings developerSettings = module.provideSettings(contextProvider.get());
    if (developerSettings == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return developerSettings;
  }

  public static dagger.internal.Factory<DeveloperSettings> create(
      SelvimexAppModule module, javax.inject.Provider<Context> contextProvider) {
    return new SettingsProvider(module, contextProvider);
  }
}
