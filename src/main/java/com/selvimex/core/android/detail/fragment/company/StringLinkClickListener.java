/*
 * Click listener holding a string fixed at creation; each tap passes that string and the tapped
 * view to the fragment's onPdfClicked.
 */
package com.selvimex.core.android.detail.fragment.company;

import android.view.View;

final class StringLinkClickListener
  implements View.OnClickListener
{
  private final CompanyDetailFragment outerFragment;
  private final String text;
  
  private StringLinkClickListener(CompanyDetailFragment fragment, String text)
  {
    outerFragment = fragment;
    this.text = text;
  }
  
  public static View.OnClickListener create(CompanyDetailFragment fragment, String text)
  {
    return new StringLinkClickListener(fragment, text);
  }
  
  @Override
  public void onClick(View view)
  {
    outerFragment.onPdfClicked(text, view);
  }
}
