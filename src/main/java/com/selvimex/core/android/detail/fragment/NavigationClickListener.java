/*
 * Click listener that passes each click, with the clicked view, to the owner's navigation handler.
 * While a view holds the listener, the owner stays reachable.
 */
package com.selvimex.core.android.detail.fragment;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {

  private final DetailFragmentBase owner;

  private NavigationClickListener(DetailFragmentBase owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(DetailFragmentBase owner) {
    return new NavigationClickListener(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onNavigateClick(view);
  }
}
