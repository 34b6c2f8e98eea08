/*
 * A Completion that, when done, asks the owner to open a route search for the location fixed at
 * creation. The location is captured when create is called and never re-read.
 */
package com.selvimex.core.android.detail.fragment;

import android.location.Location;

import com.selvimex.core.android.generic.Completion;

final class LocationCallback implements Completion {

  private final DetailFragmentBase owner;
  private final Location location;

  private LocationCallback(DetailFragmentBase owner, Location location) {
    this.owner = owner;
    this.location = location;
  }

  public static Completion create(DetailFragmentBase owner, Location location) {
    return new LocationCallback(owner, location);
  }

  @Override public void onDone() {
    owner.openRouteSearch(location);
  }

}
