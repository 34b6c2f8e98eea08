/*
 * Dagger members injector for ReviewsActivity. It first injects the inherited
 * AbstractReviewActivity members through the parent injector, then sets reviewManager2 from its
 * provider. create is the static factory, and the constructor's null checks run only when Java
 * assertions are enabled.
 */
package com.selvimex.core.android.search;

import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.review.activity.AbstractReviewActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReviewsActivityInjector implements MembersInjector<ReviewsActivity> {
  private final MembersInjector<AbstractReviewActivity> parentMembersInjector;
  private final Provider<SessionManager> reviewManagerProvider;

  public ReviewsActivityInjector(
      MembersInjector<AbstractReviewActivity> parentMembersInjector,
      Provider<SessionManager> reviewManagerProvider) {
    assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    assert reviewManagerProvider != null;
    this.reviewManagerProvider = reviewManagerProvider;
  }

  @Override
  public void injectMembers(ReviewsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent's members are injected first and the subclass field last; provider.get is called
    // on every injection.
    parentMembersInjector.injectMembers(instance);
    instance.reviewManager2 = reviewManagerProvider.get();
  }

  public static MembersInjector<ReviewsActivity> create(
      MembersInjector<AbstractReviewActivity> parentMembersInjector,
      Provider<SessionManager> reviewManagerProvider) {
    return new ReviewsActivityInjector(parentMembersInjector, reviewManagerProvider);
  }
}
