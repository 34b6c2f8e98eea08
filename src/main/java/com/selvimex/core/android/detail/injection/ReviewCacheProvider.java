/*
 * Produces a SessionManager by taking a ReviewAuthClient from the injected provider and passing it
 * to SelvimexAppModule.provideReviewCache. A null result becomes a NullPointerException, and get()
 * forwards to provide(). The client is fetched on every provide(), so whether clients are shared
 * depends on that provider.
 */
package com.selvimex.core.android.detail.injection;

import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.review.ReviewAuthClient;

public final class ReviewCacheProvider implements dagger.internal.Factory {
  private final SelvimexAppModule module;

  private final javax.inject.Provider<ReviewAuthClient> reviewAuthClientProvider;

  public ReviewCacheProvider(
      SelvimexAppModule module, javax.inject.Provider<ReviewAuthClient> reviewAuthClientProvider) {
    assert module != null;
    this.module = module;
    assert reviewAuthClientProvider != null;
    this.reviewAuthClientProvider = reviewAuthClientProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public SessionManager provide() {
    // In SelvimexAppComponentImpl the client provider is memoized, so the SessionManager wraps the
    // same ReviewAuthClient that the AbstractReviewActivity injector receives.
    SessionManager sessionManager = module.provideReviewCache(reviewAuthClientProvider.get());
    if (sessionManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return sessionManager;
  }

  public static dagger.internal.Factory<SessionManager> create(
      SelvimexAppModule module, javax.inject.Provider<ReviewAuthClient> reviewAuthClientProvider) {
    return new ReviewCacheProvider(module, reviewAuthClientProvider);
  }
}
