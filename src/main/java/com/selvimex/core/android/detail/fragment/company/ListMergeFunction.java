/*
 * Shared stateless Rx combiner that casts both incoming values to List and returns whatever the
 * fragment's static selectReviews picks from the two.
 */
package com.selvimex.core.android.detail.fragment.company;

import java.util.List;

import rx.functions.Func2;

final class ListMergeFunction
  implements Func2
{
  private static final ListMergeFunction INSTANCE = new ListMergeFunction();
  
  private ListMergeFunction() {}
  
  public static Func2 getInstance()
  {
    return INSTANCE;
  }
  
  @Override
  public Object call(Object first, Object second)
  {
    return CompanyDetailFragment.selectReviews((List)first, (List)second);
  }
}
