/*
 * Click listener holding a Uri fixed at creation; each tap passes that Uri and the tapped view to
 * the fragment's onPartnerClicked.
 */
package com.selvimex.core.android.detail.fragment.company;

import android.net.Uri;
import android.view.View;

final class UriClickListener
  implements View.OnClickListener
{
  private final CompanyDetailFragment outerFragment;
  private final Uri uri;
  
  private UriClickListener(CompanyDetailFragment fragment, Uri uri)
  {
    outerFragment = fragment;
    this.uri = uri;
  }
  
  public static View.OnClickListener create(CompanyDetailFragment fragment, Uri uri)
  {
    return new UriClickListener(fragment, uri);
  }
  
  @Override
  public void onClick(View view)
  {
    outerFragment.onPartnerClicked(uri, view);
  }
}
