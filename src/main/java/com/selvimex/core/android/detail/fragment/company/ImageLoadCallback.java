/*
 * Picasso callback that shows the given view (VISIBLE, 0) once its image loads and removes it from
 * layout (GONE, 8) when loading fails.
 */
package com.selvimex.core.android.detail.fragment.company;

import android.view.View;

import com.squareup.picasso.Callback;

class ImageLoadCallback
  implements Callback
{
  private final View view;
  
  ImageLoadCallback(View view)
  {
    this.view = view;
  }
  
  @Override
  public void onError()
  {
    view.setVisibility(8);
  }
  
  @Override
  public void onSuccess()
  {
    view.setVisibility(0);
  }
}
