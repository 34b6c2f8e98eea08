/*
 * Animation action listener that, each time onAction fires, has the fragment post the events for
 * its company through postEventsForCompany.
 */
package com.selvimex.core.android.detail.fragment.company;

import com.selvimex.core.android.detail.animation.ActionListener;

final class DetailActionHandler
  implements ActionListener
{
  private final CompanyDetailFragment outerFragment;
  
  private DetailActionHandler(CompanyDetailFragment fragment)
  {
    outerFragment = fragment;
  }
  
  public static ActionListener create(CompanyDetailFragment fragment)
  {
    return new DetailActionHandler(fragment);
  }
  
  @Override
  public void onAction()
  {
    outerFragment.postEventsForCompany();
  }
}
