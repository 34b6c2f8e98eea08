package com.selvimex.core.android.detail.injection;

import android.content.Context;

import com.selvimex.core.android.appcode.UriResolver;

/**
 * Builds a new UriResolver per call from the module and the context provider. App codes without a
 * resolver give null, which DeeplinkController checks for.
 */
public final class DeepLinkProvider implements dagger.internal.Factory {
  private final DeepLinkModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public DeepLinkProvider(DeepLinkModule module, javax.inject.Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UriResolver provide() {
    return module.provideClient(contextProvider.get());
  }

  /**
   * This is the factory DetailComponentImpl uses. Both arguments are asserted non-null.
   */
  public static dagger.internal.Factory<UriResolver> create(DeepLinkModule module, javax.inject.Provider<Context> contextProvider) {
    return new DeepLinkProvider(module, contextProvider);
  }
}
