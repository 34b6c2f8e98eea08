package com.selvimex.core.android.detail.fragment;

import android.view.View;

/**
 * Each click forwards the text given at creation, with the clicked view, to the owner's
 * phone handler.
 */
final class ReviewClickListener implements View.OnClickListener {

  private final DetailFragmentBase owner;
  private final String text;

  private ReviewClickListener(DetailFragmentBase owner, String text) {
    this.owner = owner;
    this.text = text;
  }

  public static View.OnClickListener create(DetailFragmentBase owner, String text) {
    return new ReviewClickListener(owner, text);
  }

  @Override
  public void onClick(View view) {
    owner.onPhoneClick(text, view);
  }
}
