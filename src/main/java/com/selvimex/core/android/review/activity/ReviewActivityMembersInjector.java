/*
 * Dagger members injector that fills the four injectable fields of AbstractReviewActivity. It
 * first lets the base injector populate BaseFragmentActivity's members, then calls get() on each
 * provider once per injection. create is a static factory over the constructor.
 */
package com.selvimex.core.android.review.activity;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.dialog.ProgressDialogController;
import com.selvimex.core.android.review.ReviewAuthClient;
import com.selvimex.core.android.review.ReviewServiceProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReviewActivityMembersInjector implements MembersInjector<AbstractReviewActivity> {
  private final MembersInjector<BaseFragmentActivity> baseInjector;
  private final Provider<SessionManager> intentHandlerProvider;
  private final Provider<ReviewAuthClient> reviewManagerProvider;
  private final Provider<ReviewServiceProvider> reviewAnalyticsProvider;
  private final Provider<ProgressDialogController> loadingDialogProvider;

  /**
   * These asserts run only when the JVM has assertions enabled; otherwise a null provider is
   * stored and fails later, inside injectMembers.
   */
  public ReviewActivityMembersInjector(MembersInjector<BaseFragmentActivity> baseInjector, Provider<SessionManager> intentHandlerProvider, Provider<ReviewAuthClient> reviewManagerProvider, Provider<ReviewServiceProvider> reviewAnalyticsProvider, Provider<ProgressDialogController> loadingDialogProvider) {  
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert intentHandlerProvider != null;
    this.intentHandlerProvider = intentHandlerProvider;
    assert reviewManagerProvider != null;
    this.reviewManagerProvider = reviewManagerProvider;
    assert reviewAnalyticsProvider != null;
    this.reviewAnalyticsProvider = reviewAnalyticsProvider;
    assert loadingDialogProvider != null;
    this.loadingDialogProvider = loadingDialogProvider;
  }

  @Override
  public void injectMembers(AbstractReviewActivity instance) {
    // Rejects a null target up front with an explicit message instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are set first, so they are in place before the subclass fields are
    // assigned.
    baseInjector.injectMembers(instance);
    // Each field gets the result of a single get() call; whether that is a shared or a new
    // instance depends on how the provider is bound.
    instance.intentHandler = intentHandlerProvider.get();
    instance.reviewManager = reviewManagerProvider.get();
    instance.reviewAnalytics = reviewAnalyticsProvider.get();
    instance.loadingDialog = loadingDialogProvider.get();
  }

  public static MembersInjector<AbstractReviewActivity> create(MembersInjector<BaseFragmentActivity> baseInjector, Provider<SessionManager> intentHandlerProvider, Provider<ReviewAuthClient> reviewManagerProvider, Provider<ReviewServiceProvider> reviewAnalyticsProvider, Provider<ProgressDialogController> loadingDialogProvider) {  
      return new ReviewActivityMembersInjector(baseInjector, intentHandlerProvider, reviewManagerProvider, reviewAnalyticsProvider, loadingDialogProvider);
  }
}
