/*
 * Rx action that casts each emitted result to a List and hands it to the fragment's
 * updateReviewsView; it keeps the fragment reference for its whole lifetime.
 */
package com.selvimex.core.android.detail.fragment.company;

import java.util.List;

import rx.functions.Action1;

final class ListUpdateAction
  implements Action1
{
  private final CompanyDetailFragment outerFragment;
  
  private ListUpdateAction(CompanyDetailFragment fragment)
  {
    outerFragment = fragment;
  }
  
  public static Action1 create(CompanyDetailFragment fragment)
  {
    return new ListUpdateAction(fragment);
  }
  
  @Override
  public void call(Object result)
  {
    outerFragment.updateReviewsView((List)result);
  }
}
