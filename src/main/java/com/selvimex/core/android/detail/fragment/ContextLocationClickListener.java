package com.selvimex.core.android.detail.fragment;

import android.content.Context;
import android.location.Location;
import android.view.View;

/**
 * Needs a Context instead of a fragment because searchBusStations is static; the context stays referenced
 * while this listener lives.
 */
final class ContextLocationClickListener implements View.OnClickListener {

  private final Context context;
  private final Location location;

  private ContextLocationClickListener(Context context, Location location) {
    this.context = context;
    this.location = location;
  }

  public static View.OnClickListener create(Context context, Location location) {
    return new ContextLocationClickListener(context, location);
  }

  @Override
  public void onClick(View view) {
    DetailFragmentBase.searchBusStations(context, location, view);
  }
}
