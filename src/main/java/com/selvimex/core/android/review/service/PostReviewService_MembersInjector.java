/*
 * Dagger members injector that fills the two injected fields of PostReviewService after running
 * the injector for its IntentService superclass; create is the factory used to obtain it.
 */
package com.selvimex.core.android.review.service;

import android.app.IntentService;

import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.review.ReviewServiceProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PostReviewService_MembersInjector implements MembersInjector<PostReviewService> {
  private final MembersInjector<IntentService> parentInjector;
  private final Provider<SessionManager> authManager;
  private final Provider<ReviewServiceProvider> reviewApiProvider;

  public PostReviewService_MembersInjector(
      MembersInjector<IntentService> parentInjector,
      Provider<SessionManager> authManager,
      Provider<ReviewServiceProvider> reviewApiProvider) {  
    // Java asserts run only with assertions enabled, so in a normal run a null provider is not
    // caught here but on first injection.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert authManager != null;
    this.authManager = authManager;
    assert reviewApiProvider != null;
    this.reviewApiProvider = reviewApiProvider;
  }

  @Override
  public void injectMembers(PostReviewService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first; then each field gets a fresh get() from its provider
    // on every call.
    parentInjector.injectMembers(instance);
    instance.authManager = authManager.get();
    instance.reviewApiProvider = reviewApiProvider.get();
  }

  public static MembersInjector<PostReviewService> create(MembersInjector<IntentService> parentInjector, Provider<SessionManager> authManager, Provider<ReviewServiceProvider> reviewApiProvider) {  
      return new PostReviewService_MembersInjector(parentInjector, authManager, reviewApiProvider);
  }
}
