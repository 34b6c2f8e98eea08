/*
 * Sends the detail page's tracking events through the inherited mSiteCatalyst. Each event reads
 * the search word, search log data and company log data from the outer controller. Most actions
 * pass through trackAction, which adds the action name to the page prefix and attaches a fixed
 * value string.
 */
package com.selvimex.core.android.detail.fragment.tracking;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;

class DetailPageTracker extends SiteCatalystTracker {

  final DetailPageLogFragment outer;

  DetailPageTracker(DetailPageLogFragment outer) {
    this.outer = outer;
  }

  void trackProfileView() {
    // A search-type event with fixed labels. It does not use the page prefix.
    mSiteCatalyst.trackSearch("company", "profileview", outer.searchLogData, outer.companyLogData, outer.searchWord, "0.2");
  }

  void trackNavigation() {
    // Logs the page prefix itself, with a null value instead of a value string.
    mSiteCatalyst.trackLogData(outer.getPagePrefix(), outer.searchLogData, outer.companyLogData, outer.searchWord, null);
  }

  void trackHomepage() {
    trackAction("homepage", "0.3");
  }

  void trackMail() {
    trackAction("mail", "0.5");
  }

  /**
   * Builds the event name as prefix plus action. For example, trackMail logs getPagePrefix() +
   * "mail" with "0.5", and each value string is passed through unchanged.
   */
  private void trackAction(String action, String value) {
    mSiteCatalyst.trackLogData(
      outer.getPagePrefix() + action,
      outer.searchLogData,
      outer.companyLogData,
      outer.searchWord,
      value);
  }

  public void trackStreetView() {
    trackAction("showsteetview", "0.65");
  }

  public void trackRoute() {
    trackAction("showroute", "0.65");
  }

  public void trackFacebook() {
    trackAction("facebook", "0");
  }

  public void trackVideo() {
    trackAction("video", "0.2");
  }

  public void trackIrrelevant() {
    trackAction("irrelevant", "0");
  }

  public void trackTurnByTurn() {
    trackAction("turnbyturn", "0.65");
  }

  public void trackReview() {
    trackAction("review", "0");
  }

  public void trackGallery() {
    trackAction("gallery", "0");
  }

  public void trackLongPress() {
    trackAction("longpress", "0");
  }

  public void trackZomato() {
    trackAction("zomato", "0");
  }

}
