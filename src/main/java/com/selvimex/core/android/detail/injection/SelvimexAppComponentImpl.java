/*
 * Holds the app-wide object graph. Every provider is wrapped in DoubleCheck, so each dependency is
 * created once, on first request, and then shared by all injectors in this component. initialize
 * runs from the constructor and builds providers and injectors in one pass. Anything that takes
 * another field as an argument is built after that field, because create receives the field's
 * value at that moment. Nothing is reassigned afterwards. Most injectors start from
 * MembersInjectors.noOp(), while MapActivity and ReviewsActivity start from the
 * AbstractReviewActivity injector.
 */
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
  /**
   * Application context, shared by context() and the DeveloperSettings provider.
   */
  private javax.inject.Provider<Context> contextProvider;

  /**
   * One SessionManager for the component, wrapping the client from reviewServiceProvider. It goes
   * to the review, company detail, write review, post review, reviews and menu list injectors.
   */
  private javax.inject.Provider<SessionManager> reviewCacheProvider;

  /**
   * The single ReviewAuthClient, used to build the SessionManager and by the
   * AbstractReviewActivity injector.
   */
  private javax.inject.Provider<ReviewAuthClient> reviewServiceProvider;

  /**
   * Shared AnalyticsTracker from DetailAppProvider, given to the map, application, site catalyst,
   * call ended, persisting search and phone lookup injectors.
   */
  private javax.inject.Provider<AnalyticsTracker> searchHistoryProvider;

  /**
   * The review package's ReviewServiceProvider instance, used by the AbstractReviewActivity, post
   * review and language change injectors.
   */
  private javax.inject.Provider<com.selvimex.core.android.review.ReviewServiceProvider> reviewDataProvider;

  /**
   * Also the first argument of the MapActivity and ReviewsActivity injectors, so it must exist
   * before they are built.
   */
  private dagger.MembersInjector<AbstractReviewActivity> abstractReviewActivityInjector;

  private dagger.MembersInjector<CompanyDetailFragment> companyDetailFragmentInjector;

  private dagger.MembersInjector<WriteReviewActivity> writeReviewActivityInjector;

  private dagger.MembersInjector<MapActivity> mapActivityInjector;

  private dagger.MembersInjector<PostReviewService> postReviewServiceInjector;

  private dagger.MembersInjector<ReviewsActivity> reviewsActivityInjector;

  private dagger.MembersInjector<LanguageChangeListener> languageChangeListenerInjector;

  private dagger.MembersInjector<MenuListController> menuListControllerInjector;

  private dagger.MembersInjector<CoreApplication> coreApplicationInjector;

  private dagger.MembersInjector<SiteCatalystTracker> siteCatalystTrackerInjector;

  private javax.inject.Provider<LeadLogMapper> loggingEventsProvider;

  /**
   * LeadLogger from DetailLoggerProvider, consumed by the AnalyticsTracker injector.
   */
  private javax.inject.Provider<LeadLogger> loggingTrackerProvider;

  private dagger.MembersInjector<LeadLogger> loggerInjector;

  /**
   * Built from the module and the memoized context, and used by the AnalyticsTracker injector.
   */
  private javax.inject.Provider<DeveloperSettings> developerSettingsProvider;

  private dagger.MembersInjector<AnalyticsTracker> analyticsTrackerInjector;

  private dagger.MembersInjector<CallEndedActivity> callEndedActivityInjector;

  private dagger.MembersInjector<PersistingXISearchService> persistingXISearchServiceInjector;

  private dagger.MembersInjector<PhoneNumberLookup> phoneNumberLookupInjector;

  /**
   * A single ProgressDialogController, passed directly only to the AbstractReviewActivity
   * injector.
   */
  private javax.inject.Provider<ProgressDialogController> progressDialogControllerProvider;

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
    this.contextProvider = dagger.internal.DoubleCheck.provider(ContextProvider.create(builder.selvimexAppModule));

    // Assigned before reviewCacheProvider, which receives this field; in the reverse order it
    // would receive null.
    this.reviewServiceProvider =
        dagger.internal.DoubleCheck.provider(ReviewServiceProvider.create(builder.selvimexAppModule));

    // Memoized, so the first get() fetches the client and builds the SessionManager, and later
    // calls return that same manager.
    this.reviewCacheProvider =
        dagger.internal.DoubleCheck.provider(
            ReviewCacheProvider.create(builder.selvimexAppModule, reviewServiceProvider));

    this.reviewDataProvider =
        dagger.internal.DoubleCheck.provider(ReviewDataProvider.create(builder.selvimexAppModule));

    this.searchHistoryProvider =
        dagger.internal.DoubleCheck.provider(DetailAppProvider.create(builder.selvimexAppModule));

    this.progressDialogControllerProvider =
            dagger.internal.DoubleCheck.provider(FeatureFlagsProvider.create(builder.selvimexAppModule));

    // Takes the SessionManager, client, review data and dialog controller providers, all assigned
    // above.
    this.abstractReviewActivityInjector =
        ReviewActivityMembersInjector.create(
            dagger.internal.MembersInjectors.noOp(),
            reviewCacheProvider,
            reviewServiceProvider,
            reviewDataProvider,
            progressDialogControllerProvider);

    // An injector given MembersInjectors.noOp() as its first argument has a parent step that does
    // nothing; only the SessionManager provider feeds this one.
    this.companyDetailFragmentInjector =
        CompanyDetailFragmentMembersInjector.create(dagger.internal.MembersInjectors.noOp(), reviewCacheProvider);

    this.writeReviewActivityInjector =
        WriteReviewActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), reviewCacheProvider);

    // Receives abstractReviewActivityInjector instead of a no-op, so it must stay after that
    // assignment; the ReviewsActivity injector below does the same.
    this.mapActivityInjector =
        MapActivityMembersInjector.create(abstractReviewActivityInjector, searchHistoryProvider);

    this.postReviewServiceInjector =
        PostReviewService_MembersInjector.create(
            dagger.internal.MembersInjectors.noOp(), reviewCacheProvider, reviewDataProvider);

    this.reviewsActivityInjector =
        ReviewsActivityInjector.create(abstractReviewActivityInjector, reviewCacheProvider);

    this.languageChangeListenerInjector =
        LanguageChangeListenerMembersInjector.create(dagger.internal.MembersInjectors.noOp(), reviewDataProvider);

    this.menuListControllerInjector =
        MenuListController_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), reviewCacheProvider);

    this.coreApplicationInjector =
        CoreApplicationMembersInjector.create(dagger.internal.MembersInjectors.noOp(), searchHistoryProvider);

    this.siteCatalystTrackerInjector =
        SiteCatalystTracker_MembersInjector.create(searchHistoryProvider);

    this.loggingEventsProvider =
        dagger.internal.DoubleCheck.provider(LoggingEventsProvider.create(builder.selvimexAppModule));

    this.loggerInjector =
        LeadLogger_MembersInjector.create(loggingEventsProvider);

    this.loggingTrackerProvider =
        dagger.internal.DoubleCheck.provider(DetailLoggerProvider.create(builder.selvimexAppModule));

    // Memoized on top of the memoized context, so one DeveloperSettings is built with the
    // application context.
    this.developerSettingsProvider =
        dagger.internal.DoubleCheck.provider(SettingsProvider.create(builder.selvimexAppModule, contextProvider));

    // Needs both loggingTrackerProvider and developerSettingsProvider, so it comes after both.
    this.analyticsTrackerInjector =
        AnalyticsTrackerMembersInjector.create(loggingTrackerProvider, developerSettingsProvider);

    this.callEndedActivityInjector =
        CallEndedActivity_MembersInjector.create(dagger.internal.MembersInjectors.noOp(), searchHistoryProvider);

    this.persistingXISearchServiceInjector =
        PersistingXISearchServiceInjector.create(dagger.internal.MembersInjectors.noOp(), searchHistoryProvider);

    this.phoneNumberLookupInjector =
        PhoneNumberLookupMembersInjector.create(searchHistoryProvider);
  }

  @Override
  public Context context() {
    // The first call builds the context through ContextProvider and SelvimexAppModule, and later
    // calls return the cached one. DetailComponentImpl reads it for its own providers.
    return contextProvider.get();
  }

  @Override
  public void inject(AbstractReviewActivity abstractReviewActivity) {
    // Fills members from the SessionManager, client, review data and dialog controller providers.
    // This overload runs only when the argument's static type is AbstractReviewActivity.
    abstractReviewActivityInjector.injectMembers(abstractReviewActivity);
  }

  @Override
  public void inject(CompanyDetailFragment companyDetailFragment) {
    companyDetailFragmentInjector.injectMembers(companyDetailFragment);
  }

  @Override
  public void inject(WriteReviewActivity writeReviewActivity) {
    writeReviewActivityInjector.injectMembers(writeReviewActivity);
  }

  @Override
  public void inject(MapActivity mapActivity) {
    // Runs an injector whose first argument is the AbstractReviewActivity injector and whose own
    // provider is the shared AnalyticsTracker.
    mapActivityInjector.injectMembers(mapActivity);
  }

  @Override
  public void inject(PostReviewService postReviewService) {
    postReviewServiceInjector.injectMembers(postReviewService);
  }

  @Override
  public void inject(ReviewsActivity reviewsActivity) {
    // Same pattern as MapActivity, but with the SessionManager provider as its own argument.
    reviewsActivityInjector.injectMembers(reviewsActivity);
  }

  @Override
  public void inject(LanguageChangeListener languageChangeListener) {
    languageChangeListenerInjector.injectMembers(languageChangeListener);
  }

  @Override
  public void inject(MenuListController menuListController) {
    menuListControllerInjector.injectMembers(menuListController);
  }

  @Override
  public void inject(CoreApplication coreApplication) {
    coreApplicationInjector.injectMembers(coreApplication);
  }

  @Override
  public void inject(SiteCatalystTracker siteCatalystTracker) {
    siteCatalystTrackerInjector.injectMembers(siteCatalystTracker);
  }

  @Override
  public void inject(AnalyticsTracker analyticsTracker) {
    // Uses the LeadLogger and DeveloperSettings providers, not the AnalyticsTracker provider of
    // its own type.
    analyticsTrackerInjector.injectMembers(analyticsTracker);
  }

  @Override
  public void inject(CallEndedActivity callEndedActivity) {
    callEndedActivityInjector.injectMembers(callEndedActivity);
  }

  @Override
  public void inject(PersistingXISearchService persistingXISearchService) {
    persistingXISearchServiceInjector.injectMembers(persistingXISearchService);
  }

  @Override
  public void inject(PhoneNumberLookup phoneNumberLookup) {
    phoneNumberLookupInjector.injectMembers(phoneNumberLookup);
  }
}
