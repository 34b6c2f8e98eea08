/*
 * Event-bus subscriber that reacts to review, social-hub and info-page events for the company
 * detail fragment. Each handler matches the event's id against getRecordId() first. On a match it
 * sets a pending flag or reports an error, and it calls refreshRealm() only while the fragment is
 * visible.
 */
package com.selvimex.core.android.detail.fragment.company;

import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.map.search.event.InfoPageResultEvent;
import com.selvimex.core.android.map.search.event.SocialHubResultEvent;
import com.selvimex.core.android.review.event.ReviewRemovedEvent;

class CompanyDetailFragment$1
  extends EventSubscriber
{
  final CompanyDetailFragment outerFragment;
  
  CompanyDetailFragment$1(CompanyDetailFragment fragment)
  {
    outerFragment = fragment;
  }
  
  public void onEventMainThread(ReviewRemovedEvent event)
  {
    // The null check keeps equals from running on a missing record id; only a removed review whose
    // reviewId equals the record id counts.
    if ((outerFragment.getRecordId() != null) && (outerFragment.getRecordId().equals(event.reviewId)))
    {
      // The flag is set before the visibility check, so a hidden fragment still records that
      // ratings are pending.
      outerFragment.ratingsPending = true;
      if (outerFragment.isVisible()) {
        outerFragment.refreshRealm();
      }
    }
  }
  
  public void onEventMainThread(SocialHubResultEvent event)
  {
    // Matches when the record id is among the ids carried by the social-hub result; the slideshow
    // is then marked pending.
    if (event.selvimexIds.contains(outerFragment.getRecordId()))
    {
      outerFragment.slideshowPending = true;
      if (outerFragment.isVisible()) {
        outerFragment.refreshRealm();
      }
    }
  }
  
  public void onEventMainThread(InfoPageResultEvent event)
  {
    // Ignored once fullyBound is set. An error calls onInfoPageNotFound even while the fragment is
    // hidden.
    if ((outerFragment.getRecordId() != null) && (outerFragment.getRecordId().equals(event.selvimexId)) && (!outerFragment.fullyBound)) {
      if (event.hasError()) {
        outerFragment.onInfoPageNotFound();
      } else if (outerFragment.isVisible()) {
        outerFragment.refreshRealm();
      }
    }
  }
}
