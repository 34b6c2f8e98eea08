package com.selvimex.core.android.detail.fragment;

import android.view.View;

/**
 * Each click forwards the url given at creation, with the clicked view, to the owner's
 * disclaimer handler.
 */
final class WebsiteClickListener implements View.OnClickListener {

  private final DetailFragmentBase owner;
  private final String url;

  private WebsiteClickListener(DetailFragmentBase owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  public static View.OnClickListener create(DetailFragmentBase owner, String url) {
    return new WebsiteClickListener(owner, url);
  }

  @Override
  public void onClick(View view) {
    owner.showDisclaimer(url, view);
  }
}
