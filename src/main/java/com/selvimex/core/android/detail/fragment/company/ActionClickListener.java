/*
 * Click listener that forwards every tap to the fragment's onMoreReviewsClicked, passing along the
 * tapped view; it holds no state besides the fragment reference.
 */
package com.selvimex.core.android.detail.fragment.company;

import android.view.View;

final class ActionClickListener
  implements View.OnClickListener
{
  private final CompanyDetailFragment outerFragment;
  
  private ActionClickListener(CompanyDetailFragment fragment)
  {
    outerFragment = fragment;
  }
  
  public static View.OnClickListener create(CompanyDetailFragment fragment)
  {
    return new ActionClickListener(fragment);
  }
  
  @Override
  public void onClick(View view)
  {
    outerFragment.onMoreReviewsClicked(view);
  }
}
