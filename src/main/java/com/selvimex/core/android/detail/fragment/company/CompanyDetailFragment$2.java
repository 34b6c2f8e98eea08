/*
 * Review listener whose only response when the user starts writing a review is to report it
 * through the panel controller's trackReview.
 */
package com.selvimex.core.android.detail.fragment.company;

import com.selvimex.core.android.review.ui.CompanyReviewListener;

class CompanyDetailFragment$2
  implements CompanyReviewListener
{
  final CompanyDetailFragment outerFragment;
  
  CompanyDetailFragment$2(CompanyDetailFragment fragment)
  {
    outerFragment = fragment;
  }
  
  @Override
  public void onWriteReview()
  {
    outerFragment.panelController.trackReview();
  }
}
