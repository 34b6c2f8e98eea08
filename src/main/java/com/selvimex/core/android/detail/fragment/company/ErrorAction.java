/*
 * Shared stateless Rx error handler that casts each received error to Throwable and passes it to
 * the fragment's static logReviewError.
 */
package com.selvimex.core.android.detail.fragment.company;

import rx.functions.Action1;

final class ErrorAction
  implements Action1
{
  private static final ErrorAction INSTANCE = new ErrorAction();
  
  private ErrorAction() {}
  
  public static Action1 getInstance()
  {
    return INSTANCE;
  }
  
  @Override
  public void call(Object error)
  {
    CompanyDetailFragment.logReviewError((Throwable)error);
  }
}
