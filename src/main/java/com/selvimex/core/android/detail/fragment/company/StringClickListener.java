/*
 * Click listener holding a string fixed at creation; each tap passes that string and the tapped
 * view to the fragment's onMailClicked.
 */
package com.selvimex.core.android.detail.fragment.company;

import android.view.View;

final class StringClickListener
  implements View.OnClickListener
{
  private final CompanyDetailFragment outerFragment;
  private final String text;
  
  private StringClickListener(CompanyDetailFragment fragment, String text)
  {
    outerFragment = fragment;
    this.text = text;
  }
  
  public static View.OnClickListener create(CompanyDetailFragment fragment, String text)
  {
    return new StringClickListener(fragment, text);
  }
  
  @Override
  public void onClick(View view)
  {
    outerFragment.onMailClicked(text, view);
  }
}
