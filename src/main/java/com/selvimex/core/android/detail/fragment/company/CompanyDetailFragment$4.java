/*
 * Runnable that binds the company detail sections chosen by the app settings; it returns at once
 * if the fragment's root view is still null.
 */
package com.selvimex.core.android.detail.fragment.company;

import com.selvimex.core.android.settings.model.AppSettings;
import com.selvimex.core.android.util.logging.SelvimexLog;

class CompanyDetailFragment$4
  implements Runnable
{
  final CompanyDetailFragment outerFragment;
  
  CompanyDetailFragment$4(CompanyDetailFragment fragment)
  {
    outerFragment = fragment;
  }
  
  // Binds the settings-dependent blocks once the root view exists.
  @Override
  public void run()
  {
    if (outerFragment.rootView == null) {
      return;
    }
    AppSettings appSettings = outerFragment.settings.getAppSettings();
    // The phone number format flag is copied onto the fragment before any of the blocks below are
    // bound.
    outerFragment.internationalFormat = appSettings.isUseInternationalPhoneNumberFormat();
    // Reviews are loaded and the ratings, more-reviews and search-log blocks bound only when the
    // settings include a ratings block.
    if (outerFragment.hasRatingsBlock(appSettings))
    {
      SelvimexLog.info("CORE_COMPANY_DETAIL_FRAGMENT", "Launching review service for " + outerFragment.getRecordId());
      outerFragment.loadReviews();
      outerFragment.bindRatingsBlock();
      outerFragment.bindMoreReviewsButton();
      outerFragment.bindSearchLog();
    }
    // The review controller is only ever made visible here, when canShowRatings allows it; nothing
    // here hides it otherwise.
    if (outerFragment.canShowRatings(appSettings)) {
      outerFragment.reviewController.setVisible(true);
    }
    outerFragment.bindDeepLinksData();
    outerFragment.bindOrganizationIcons();
    outerFragment.bindOjoj();
    outerFragment.refreshNavigation();
    // The disclaimer URL comes from a fresh getAppSettings() call rather than from the appSettings
    // read above.
    outerFragment.setUserDataDisclaimer(outerFragment.settings.getAppSettings().getDisclaimerUrl());
  }
}
