/*
 * Adapts SelvimexAppModule.provideReviewData, which makes a new instance on each call, to a
 * provider. The review package's ReviewServiceProvider is written fully qualified because this
 * package declares its own ReviewServiceProvider, which the simple name would refer to.
 * SelvimexAppComponentImpl memoizes this provider with DoubleCheck.
 */
package com.selvimex.core.android.detail.injection;


/**
 * Supplies com.selvimex.core.android.review.ReviewServiceProvider from SelvimexAppModule. get() forwards to provide(), which throws
 * NullPointerException if the module returns null.
 */
public final class ReviewDataProvider implements dagger.internal.Factory {
  private final SelvimexAppModule module;

  public ReviewDataProvider(SelvimexAppModule module) {
    // Enforced only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Object get() {
    return provide();
  }

  public com.selvimex.core.android.review.ReviewServiceProvider provide() {
    com.selvimex.core.android.review.ReviewServiceProvider reviewDataStore = module.provideReviewData();
    if (reviewDataStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return reviewDataStore;
  }

  public static dagger.internal.Factory<com.selvimex.core.android.review.ReviewServiceProvider> create(SelvimexAppModule module) {
    return new ReviewDataProvider(module);
  }
}
