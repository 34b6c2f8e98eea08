/*
 * Declares what the app-wide graph offers: members injection for a fixed set of activities,
 * services and helpers, plus the application context. SelvimexAppComponentImpl implements it, and
 * DetailComponentImpl uses it only through context().
 */
package com.selvimex.core.android.detail.injection;

import android.content.Context;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.AnalyticsTracker;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.generic.listener.LanguageChangeListener;
import com.selvimex.core.android.launcher.menu.MenuListController;
import com.selvimex.core.android.logging.lead.SiteCatalystTracker;
import com.selvimex.core.android.lookup.PhoneNumberLookup;
import com.selvimex.core.android.lookup.view.CallEndedActivity;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.review.activity.AbstractReviewActivity;
import com.selvimex.core.android.review.activity.WriteReviewActivity;
import com.selvimex.core.android.review.service.PostReviewService;
import com.selvimex.core.android.search.ReviewsActivity;
import com.selvimex.core.android.search.service.PersistingXISearchService;

/**
 * App-level component with one inject overload per injected type, plus context(), which
 * DetailComponentImpl reads for its own graph. Adding a type needs a matching overload here and an
 * injector in SelvimexAppComponentImpl.
 */
public interface SelvimexAppComponent {
  /**
   * Java picks an inject overload by the argument's static type at compile time, so an object
   * typed as a parent class gets only that parent's injector.
   */
  void inject(AbstractReviewActivity abstractReviewActivity);

  void inject(CompanyDetailFragment companyDetailFragment);

  void inject(WriteReviewActivity writeReviewActivity);

  void inject(MapActivity mapActivity);

  void inject(PostReviewService postReviewService);

  void inject(ReviewsActivity reviewsActivity);

  /**
   * Returns the application context; SelvimexAppComponentImpl memoizes it, so every call there
   * gives the same object.
   */
  Context context();

  void inject(LanguageChangeListener languageChangeListener);

  void inject(MenuListController menuListController);

  void inject(CoreApplication coreApplication);

  void inject(SiteCatalystTracker siteCatalystTracker);

  void inject(AnalyticsTracker analyticsTracker);

  void inject(CallEndedActivity callEndedActivity);

  void inject(PersistingXISearchService persistingXISearchService);

  void inject(PhoneNumberLookup phoneNumberLookup);
}
