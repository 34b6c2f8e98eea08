package com.selvimex.core.android.detail.fragment;

import android.view.View;

/**
 * Forwards each click to the owner's save-contact handler; the view holding this listener keeps the owner reachable.
 */
final class ProfileClickListener implements View.OnClickListener {

  private final DetailFragmentBase owner;

  private ProfileClickListener(DetailFragmentBase owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(DetailFragmentBase owner) {
    return new ProfileClickListener(owner);
  }

  @Override public void onClick(View view) {
    owner.onSaveContactClick(view);
  }
}
