package com.selvimex.core.android.detail.fragment;

import android.view.View;

/**
 * Binds the number at creation, so every click passes that same number to the owner's phone
 * icon handler, not a later one.
 */
final class ShareClickListener implements View.OnClickListener {
  private final DetailFragmentBase owner;
  private final String shareText;

  private ShareClickListener(DetailFragmentBase owner, String shareText) {
    this.owner = owner;
    this.shareText = shareText;
  }

  public static View.OnClickListener create(DetailFragmentBase owner, String shareText) {
    return new ShareClickListener(owner, shareText);
  }

  @Override public void onClick(View view) {
    owner.onPhoneIconClick(shareText, view);
  }
}
