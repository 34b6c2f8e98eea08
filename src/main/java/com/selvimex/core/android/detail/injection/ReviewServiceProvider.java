/*
 * Shares its simple name with the review package's ReviewServiceProvider but is a separate type
 * that provides ReviewAuthClient. The module builds a new client on each call, so
 * SelvimexAppComponentImpl memoizes this provider and also shares it with the
 * AbstractReviewActivity injector.
 */
package com.selvimex.core.android.detail.injection;

import com.selvimex.core.android.review.ReviewAuthClient;

/**
 * Supplies ReviewAuthClient from SelvimexAppModule, and ReviewCacheProvider depends on it. A null
 * from the module becomes a NullPointerException.
 */
public final class ReviewServiceProvider implements dagger.internal.Factory {
  private final SelvimexAppModule module;

  public ReviewServiceProvider(SelvimexAppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ReviewAuthClient provide() {
    ReviewAuthClient reviewAuthClient = module.provideReviewService();
    if (reviewAuthClient == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return reviewAuthClient;
  }

  public static dagger.internal.Factory<ReviewAuthClient> create(SelvimexAppModule module) {
    return new ReviewServiceProvider(module);
  }
}
