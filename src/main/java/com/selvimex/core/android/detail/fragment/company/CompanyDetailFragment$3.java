/*
 * Click listener bound to one Uri: each tap first reports navigation to the panel controller, then
 * asks the fragment to open that Uri.
 */
package com.selvimex.core.android.detail.fragment.company;

import android.net.Uri;
import android.view.View;

class CompanyDetailFragment$3
  implements View.OnClickListener
{
  final CompanyDetailFragment outerFragment;
  final Uri uri;
  
  CompanyDetailFragment$3(CompanyDetailFragment fragment, Uri uri)
  {
    outerFragment = fragment;
    this.uri = uri;
  }
  
  @Override
  public void onClick(View view)
  {
    outerFragment.panelController.trackNavigation();
    outerFragment.openUri(uri);
  }
}
