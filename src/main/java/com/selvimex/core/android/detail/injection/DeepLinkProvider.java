package com.selvimex.core.android.detail.injection;

import android.content.Context;

import com.selvimex.core.android.appcode.UriResolver;

/**
 * Builds a new UriResolver per call from the module and the context provider. App codes without a
 * resolver give null, which DeeplinkController checks for.
 */
public final class DeepLinkProvider implements c.a.b_2 {
  private final DeepLinkModule module;

  private final d.a.a_2<Context> contextProvider;

  public DeepLinkProvider(DeepLinkModule module, d.a.a_2<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object b() {
    return provide();
  }

  public UriResolver provide() {
    return module.provideClient(contextProvider.b());
  }

  /**
   * This is the factory DetailComponentImpl uses. Both arguments are asserted non-null.
   */
  public static c.a.b_2<UriResolver> create(DeepLinkModule module, d.a.a_2<Context> contextProvider) {
    return new DeepLinkProvider(module, contextProvider);
  }
}
