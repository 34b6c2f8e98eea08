/*
 * Rx action that casts each emitted result to a List and passes it to the fragment's
 * onReviewsLoaded; a non-List value fails the cast with ClassCastException.
 */
package com.selvimex.core.android.detail.fragment.company;

import java.util.List;

import rx.functions.Action1;

final class ListResultAction
  implements Action1
{
  private final CompanyDetailFragment outerFragment;
  
  private ListResultAction(CompanyDetailFragment fragment)
  {
    outerFragment = fragment;
  }
  
  public static Action1 create(CompanyDetailFragment fragment)
  {
    return new ListResultAction(fragment);
  }
  
  @Override
  public void call(Object result)
  {
    outerFragment.onReviewsLoaded((List)result);
  }
}
