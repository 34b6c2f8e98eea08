/*
 * Picasso callback that makes the ImageView visible once its image loads and sets it GONE on
 * failure, so a failed image takes no layout space.
 */
package com.selvimex.core.android.generic.image;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

public class ImageVisibilityCallback implements Callback {
  private final ImageView imageView;


  public ImageVisibilityCallback(ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public void onSuccess() {
    imageView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onError() {
    imageView.setVisibility(View.GONE);
  }
}
