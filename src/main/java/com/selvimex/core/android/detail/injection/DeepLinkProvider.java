package com.selvimex.core.android.detail.injection;

import android.content.Context;

import com.selvimex.core.android.appcode.UriResolver;

/**
 * Builds a new UriResolver per call from the module and the context provider. A null resolver is
 * turned into a NullPointerException.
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
    UriResolver uriResolver = module.provideClient(contextProvider.b());
    if (uriResolver == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return uriResolver;
  }

  /**
   * This is the factory DetailComponentImpl uses. Both arguments are asserted non-null.
   */
  public static c.a.b_2<UriResolver> create(DeepLinkModule module, d.a.a_2<Context> contextProvider) {
    return new DeepLinkProvider(module, contextProvider);
  }
}
