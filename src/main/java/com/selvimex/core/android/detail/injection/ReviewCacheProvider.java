package com.selvimex.core.android.detail.injection;

import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.review.ReviewAuthClient;

/**
 * Supplies a SessionManager per call, asking the ReviewAuthClient provider each time. A null from
 * the module becomes a NullPointerException.
 */
public final class ReviewCacheProvider implements c.a.b_2 {
  private final SelvimexAppModule module;

  private final d.a.a_2<ReviewAuthClient> reviewAuthClientProvider;

  /**
   * Both arguments are asserted non-null. These checks run only when assertions are enabled.
   */
  public ReviewCacheProvider(
      SelvimexAppModule module, d.a.a_2<ReviewAuthClient> reviewAuthClientProvider) {
    assert module != null;
    this.module = module;
    assert reviewAuthClientProvider != null;
    this.reviewAuthClientProvider = reviewAuthClientProvider;
  }

  @Override
  public Object b() {
    return provide();
  }

  public SessionManager provide() {
    SessionManager sessionManager = module.provideReviewCache(reviewAuthClientProvider.b());
    if (sessionManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return sessionManager;
  }

  public static c.a.b_2<SessionManager> create(
      SelvimexAppModule module, d.a.a_2<ReviewAuthClient> reviewAuthClientProvider) {
    return new ReviewCacheProvider(module, reviewAuthClientProvider);
  }
}
