/*
 * Panel controller for a company detail page that records user actions. Every track method
 * forwards to a DetailPageTracker, which reads this controller's search word, log data and page
 * prefix. A profile view is logged once each time onCreate runs.
 */
package com.selvimex.core.android.detail.fragment.tracking;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

public class DetailPageLogFragment extends DetailPanelController {

  /**
   * Built with this instance so the tracker can read the search word and log data that super(...)
   * stored.
   */
  private DetailPageTracker tracker = new DetailPageTracker(this);

  public DetailPageLogFragment(Context context,
                               String searchWord,
                               CoreSearchLogData searchLogData,
                               CompanyLogData companyLogData) {
    super(context, searchWord, searchLogData, companyLogData);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after the superclass onCreate, so the profile view is logged once the base state is set
    // up. If the fragment is recreated, it logs again.
    tracker.trackProfileView();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Returns no view, so this fragment places nothing on screen.
    return null;
  }

  @Override
  public void trackNavigation() {
    // Unlike the other track calls, this one logs under the bare page prefix with no value.
    tracker.trackNavigation();
  }

  @Override
  public void trackHomepage() {
    tracker.trackHomepage();
  }

  @Override
  public void trackMail() {
    tracker.trackMail();
  }

  @Override
  public void trackStreetView() {
    tracker.trackStreetView();
  }

  @Override
  public void trackRoute() {
    tracker.trackRoute();
  }

  @Override
  public void trackFacebook() {
    tracker.trackFacebook();
  }

  @Override
  public void trackVideo() {
    tracker.trackVideo();
  }

  @Override
  public void trackIrrelevant() {
    tracker.trackIrrelevant();
  }

  @Override
  public void trackTurnByTurn() {
    tracker.trackTurnByTurn();
  }

  @Override
  public void trackGallery() {
    tracker.trackGallery();
  }

  @Override
  public void trackReview() {
    tracker.trackReview();
  }

  @Override
  public void trackLongPress() {
    tracker.trackLongPress();
  }

  @Override
  public void trackZomato() {
    tracker.trackZomato();
  }
}
