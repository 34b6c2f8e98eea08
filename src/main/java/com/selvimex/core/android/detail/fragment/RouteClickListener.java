/*
 * Fixes a location at creation. On every click it passes that location, with the clicked view, to
 * the owner's in-app navigation handler. Instances come only from the static create, because the
 * constructor is private.
 */
package com.selvimex.core.android.detail.fragment;

import android.location.Location;
import android.view.View;

final class RouteClickListener implements View.OnClickListener {

  private final DetailFragmentBase owner;
  private final Location location;

  private RouteClickListener(DetailFragmentBase owner, Location location) {
    this.owner = owner;
    this.location = location;
  }

  public static View.OnClickListener create(DetailFragmentBase owner, Location location) {
    return new RouteClickListener(owner, location);
  }

  @Override
  public void onClick(View view) {
    owner.onAppNavigationClick(location, view);
  }
}
