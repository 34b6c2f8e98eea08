package com.selvimex.core.android.detail.injection;

import android.content.Context;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.CoreApplicationMembersInjector;
import com.selvimex.core.android.AnalyticsTracker;
import com.selvimex.core.android.AnalyticsTrackerMembersInjector;
import com.selvimex.core.android.dialog.ProgressDialogController;
import com.selvimex.core.android.generic.listener.LanguageChangeListener;
import com.selvimex.core.android.generic.listener.LanguageChangeListenerMembersInjector;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragmentMembersInjector;
import com.selvimex.core.android.launcher.menu.MenuListController;
import com.selvimex.core.android.launcher.menu.MenuListController_MembersInjector;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.lookup.PhoneNumberLookup;
import com.selvimex.core.android.lookup.PhoneNumberLookupMembersInjector;
import com.selvimex.core.android.lookup.view.CallEndedActivity;
import com.selvimex.core.android.lookup.view.CallEndedActivity_MembersInjector;
import com.selvimex.core.android.logging.lead.LeadLogger;
import com.selvimex.core.android.logging.lead.LeadLogger_MembersInjector;
import com.selvimex.core.android.logging.lead.LeadLogMapper;
import com.selvimex.core.android.logging.lead.SiteCatalystTracker;
import com.selvimex.core.android.logging.lead.SiteCatalystTracker_MembersInjector;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapActivityMembersInjector;
import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.review.ReviewAuthClient;
import com.selvimex.core.android.review.activity.AbstractReviewActivity;
import com.selvimex.core.android.review.activity.ReviewActivityMembersInjector;
import com.selvimex.core.android.review.activity.WriteReviewActivity;
import com.selvimex.core.android.review.activity.WriteReviewActivityMembersInjector;
import com.selvimex.core.android.review.service.PostReviewService;
import com.selvimex.core.android.review.service.PostReviewService_MembersInjector;
import com.selvimex.core.android.search.ReviewsActivity;
import com.selvimex.core.android.search.ReviewsActivityInjector;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.PersistingXISearchServiceInjector;

/**
 * App-wide graph. It builds one provider per dependency from SelvimexAppModule and one members
 * injector per injected type. Each inject overload only forwards to its injector.
 */
public final class SelvimexAppComponentImpl implements SelvimexAppComponent {
  private d.a.a_2<Context> contextProvider;

  private d.a.a_2<SessionManager> reviewCacheProvider;

  private d.a.a_2<ReviewAuthClient> reviewServiceProvider;

  private d.a.a_2<AnalyticsTracker> searchHistoryProvider;

  private d.a.a_2<com.selvimex.core.android.review.ReviewServiceProvider> reviewDataProvider;

  private c.b_2<AbstractReviewActivity> abstractReviewActivityInjector;

  private c.b_2<CompanyDetailFragment> companyDetailFragmentInjector;

  private c.b_2<WriteReviewActivity> writeReviewActivityInjector;

  private c.b_2<MapActivity> mapActivityInjector;

  private c.b_2<PostReviewService> postReviewServiceInjector;

  private c.b_2<ReviewsActivity> reviewsActivityInjector;

  private c.b_2<LanguageChangeListener> languageChangeListenerInjector;

  private c.b_2<MenuListController> menuListControllerInjector;

  private c.b_2<CoreApplication> coreApplicationInjector;

  private c.b_2<SiteCatalystTracker> siteCatalystTrackerInjector;

  private d.a.a_2<LeadLogMapper> loggingEventsProvider;

  private d.a.a_2<LeadLogger> loggingTrackerProvider;

  private c.b_2<LeadLogger> loggerInjector;

  private d.a.a_2<DeveloperSettings> developerSettingsProvider;

  private c.b_2<AnalyticsTracker> analyticsTrackerInjector;

  private c.b_2<CallEndedActivity> callEndedActivityInjector;

  private c.b_2<PersistingXISearchService> persistingXISearchServiceInjector;

  private c.b_2<PhoneNumberLookup> phoneNumberLookupInjector;

  private d.a.a_2<ProgressDialogController> progressDialogControllerProvider;

  SelvimexAppComponentImpl(SelvimexAppComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static SelvimexAppComponentBuilder builder() {
    return new SelvimexAppComponentBuilder();
  }

  private void initialize(final SelvimexAppComponentBuilder builder) {
    // Every provider here reads builder.selvimexAppModule, and SelvimexAppComponentBuilder refuses to
    // build without one.
    this.contextProvider = c.a.e_2.a(ContextProvider.create(builder.selvimexAppModule));

    // Must be assigned before reviewCacheProvider, which is handed this field as its
    // ReviewAuthClient source. Reversing the order would pass it null.
    this.reviewServiceProvider =
        c.a.e_2.a(ReviewServiceProvider.create(builder.selvimexAppModule));

    // Supplies SessionManager, built from the ReviewAuthClient provider above. Several injectors
    // below share it.
    this.reviewCacheProvider =
        c.a.e_2.a(
            ReviewCacheProvider.create(builder.selvimexAppModule, reviewServiceProvider));

    this.reviewDataProvider =
        c.a.e_2.a(ReviewDataProvider.create(builder.selvimexAppModule));

    // Supplies AnalyticsTracker. Map, application, tracker, call-ended, search-service and lookup
    // injectors all read it.
    this.searchHistoryProvider =
        c.a.e_2.a(DetailAppProvider.create(builder.selvimexAppModule));

    // Supplies ProgressDialogController through FeatureFlagsProvider. Only the
    // AbstractReviewActivity injector uses it.
    this.progressDialogControllerProvider =
            c.a.e_2.a(FeatureFlagsProvider.create(builder.selvimexAppModule));

    // Must be assigned before mapActivityInjector and reviewsActivityInjector, which take it as
    // their first argument.
    this.abstractReviewActivityInjector =
        ReviewActivityMembersInjector.create(
            c.a.c_2.a(),
            reviewCacheProvider,
            reviewServiceProvider,
            reviewDataProvider,
            progressDialogControllerProvider);

    this.companyDetailFragmentInjector =
        CompanyDetailFragmentMembersInjector.create(c.a.c_2.a(), reviewCacheProvider)::injectMembers;

    this.writeReviewActivityInjector =
        WriteReviewActivityMembersInjector.create(c.a.c_2.a(), reviewCacheProvider);

    // Passes the AbstractReviewActivity injector as its first argument, so it depends on the
    // assignment above.
    this.mapActivityInjector =
        MapActivityMembersInjector.create(abstractReviewActivityInjector, searchHistoryProvider)::injectMembers;

    this.postReviewServiceInjector =
        PostReviewService_MembersInjector.create(
            c.a.c_2.a(), reviewCacheProvider, reviewDataProvider)::injectMembers;

    // Same dependency on abstractReviewActivityInjector as the map injector.
    this.reviewsActivityInjector =
        ReviewsActivityInjector.create(abstractReviewActivityInjector, reviewCacheProvider)::injectMembers;

    this.languageChangeListenerInjector =
        LanguageChangeListenerMembersInjector.create(c.a.c_2.a(), reviewDataProvider);

    this.menuListControllerInjector =
        MenuListController_MembersInjector.create(c.a.c_2.a(), reviewCacheProvider);

    this.coreApplicationInjector =
        CoreApplicationMembersInjector.create(c.a.c_2.a(), searchHistoryProvider)::injectMembers;

    this.siteCatalystTrackerInjector =
        SiteCatalystTracker_MembersInjector.create(searchHistoryProvider)::injectMembers;

    // Must be assigned before loggerInjector, which captures this field when created.
    this.loggingEventsProvider =
        c.a.e_2.a(LoggingEventsProvider.create(builder.selvimexAppModule));

    this.loggerInjector =
        LeadLogger_MembersInjector.create(loggingEventsProvider)::injectMembers;

    // Supplies LeadLogger. In this class only analyticsTrackerInjector reads it.
    this.loggingTrackerProvider =
        c.a.e_2.a(DetailLoggerProvider.create(builder.selvimexAppModule));

    // Needs contextProvider, which is the first field assigned in this method.
    this.developerSettingsProvider =
        c.a.e_2.a(SettingsProvider.create(builder.selvimexAppModule, contextProvider));

    // Both the LeadLogger and DeveloperSettings providers must already be assigned above.
    this.analyticsTrackerInjector =
        AnalyticsTrackerMembersInjector.create(loggingTrackerProvider, developerSettingsProvider)::injectMembers;

    this.callEndedActivityInjector =
        CallEndedActivity_MembersInjector.create(c.a.c_2.a(), searchHistoryProvider)::injectMembers;

    this.persistingXISearchServiceInjector =
        PersistingXISearchServiceInjector.create(c.a.c_2.a(), searchHistoryProvider);

    this.phoneNumberLookupInjector =
        PhoneNumberLookupMembersInjector.create(searchHistoryProvider)::injectMembers;
  }

  /**
   * Backed by ContextProvider, which throws rather than return a null context. DetailComponentImpl
   * relies on this value.
   */
  @Override
  public Context context() {
    return contextProvider.b();
  }

  /**
   * The inject methods work only after initialize has run, which the constructor guarantees before
   * any caller can reach them.
   */
  @Override
  public void inject(AbstractReviewActivity abstractReviewActivity) {
    abstractReviewActivityInjector.a(abstractReviewActivity);
  }

  @Override
  public void inject(CompanyDetailFragment companyDetailFragment) {
    companyDetailFragmentInjector.a(companyDetailFragment);
  }

  @Override
  public void inject(WriteReviewActivity writeReviewActivity) {
    writeReviewActivityInjector.a(writeReviewActivity);
  }

  @Override
  public void inject(MapActivity mapActivity) {
    mapActivityInjector.a(mapActivity);
  }

  @Override
  public void inject(PostReviewService postReviewService) {
    postReviewServiceInjector.a(postReviewService);
  }

  @Override
  public void inject(ReviewsActivity reviewsActivity) {
    reviewsActivityInjector.a(reviewsActivity);
  }

  @Override
  public void inject(LanguageChangeListener languageChangeListener) {
    languageChangeListenerInjector.a(languageChangeListener);
  }

  @Override
  public void inject(MenuListController menuListController) {
    menuListControllerInjector.a(menuListController);
  }

  @Override
  public void inject(CoreApplication coreApplication) {
    coreApplicationInjector.a(coreApplication);
  }

  @Override
  public void inject(SiteCatalystTracker siteCatalystTracker) {
    siteCatalystTrackerInjector.a(siteCatalystTracker);
  }

  @Override
  public void inject(AnalyticsTracker analyticsTracker) {
    analyticsTrackerInjector.a(analyticsTracker);
  }

  @Override
  public void inject(CallEndedActivity callEndedActivity) {
    callEndedActivityInjector.a(callEndedActivity);
  }

  @Override
  public void inject(PersistingXISearchService persistingXISearchService) {
    persistingXISearchServiceInjector.a(persistingXISearchService);
  }

  @Override
  public void inject(PhoneNumberLookup phoneNumberLookup) {
    phoneNumberLookupInjector.a(phoneNumberLookup);
  }
}
