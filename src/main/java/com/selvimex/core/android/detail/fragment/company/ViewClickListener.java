/*
 * Click listener that forwards each tap to the fragment's onRatingsBlockClicked with the tapped
 * view; it captures nothing besides the fragment.
 */
package com.selvimex.core.android.detail.fragment.company;

import android.view.View;

final class ViewClickListener
  implements View.OnClickListener
{
  private final CompanyDetailFragment outerFragment;
  
  private ViewClickListener(CompanyDetailFragment fragment)
  {
    outerFragment = fragment;
  }
  
  public static View.OnClickListener create(CompanyDetailFragment fragment)
  {
    return new ViewClickListener(fragment);
  }
  
  @Override
  public void onClick(View view)
  {
    outerFragment.onRatingsBlockClicked(view);
  }
}
