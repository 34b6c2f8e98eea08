package com.selvimex.core.android.review.activity;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.dialog.ProgressDialogController;
import com.selvimex.core.android.review.ReviewAuthClient;
import com.selvimex.core.android.review.ReviewServiceProvider;

import c.b_2;
import d.a.a_2;

/**
 * Fills the protected fields of AbstractReviewActivity after the base class members have been
 * injected.
 */
public final class ReviewActivityMembersInjector implements b_2<AbstractReviewActivity> {
  private final b_2<BaseFragmentActivity> baseInjector;
  private final a_2<SessionManager> intentHandlerProvider;
  private final a_2<ReviewAuthClient> reviewManagerProvider;
  private final a_2<ReviewServiceProvider> reviewAnalyticsProvider;
  private final a_2<ProgressDialogController> loadingDialogProvider;

  public ReviewActivityMembersInjector(b_2<BaseFragmentActivity> baseInjector, a_2<SessionManager> intentHandlerProvider, a_2<ReviewAuthClient> reviewManagerProvider, a_2<ReviewServiceProvider> reviewAnalyticsProvider, a_2<ProgressDialogController> loadingDialogProvider) {  
    // These asserts run only when assertions are enabled, so a null provider can otherwise slip
    // through.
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
  public void a(AbstractReviewActivity instance) {
    // A null instance fails here explicitly, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members go first, following the class hierarchy. None of the four field
    // assignments below depends on another.
    baseInjector.a(instance);
    instance.intentHandler = intentHandlerProvider.b();
    instance.reviewManager = reviewManagerProvider.b();
    instance.reviewAnalytics = reviewAnalyticsProvider.b();
    instance.loadingDialog = loadingDialogProvider.b();
  }

  /**
   * Static factory, the same as calling the constructor directly.
   */
  public static b_2<AbstractReviewActivity> create(b_2<BaseFragmentActivity> baseInjector, a_2<SessionManager> intentHandlerProvider, a_2<ReviewAuthClient> reviewManagerProvider, a_2<ReviewServiceProvider> reviewAnalyticsProvider, a_2<ProgressDialogController> loadingDialogProvider) {  
      return new ReviewActivityMembersInjector(baseInjector, intentHandlerProvider, reviewManagerProvider, reviewAnalyticsProvider, loadingDialogProvider);
  }
}
