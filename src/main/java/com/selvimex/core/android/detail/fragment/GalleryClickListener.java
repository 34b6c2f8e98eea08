package com.selvimex.core.android.detail.fragment;

import android.view.View;

/**
 * Forwards each click, with the clicked view, to the owner's share handler.
 */
final class GalleryClickListener implements View.OnClickListener {
  private final DetailFragmentBase owner;

  private GalleryClickListener(DetailFragmentBase owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(DetailFragmentBase owner) {
    return new GalleryClickListener(owner);
  }

  @Override public void onClick(View view) {
    owner.onShareClick(view);
  }
}
