/*
 * Adapts a MapFragment to View.OnClickListener; create() exposes only the interface, and the
 * clicked view is passed on unchanged.
 */
package com.selvimex.core.android.map;

import android.view.View;

/**
 * Forwards every click on a map view to MapFragment.onLocationClick.
 */
final class MapViewClickListener implements View.OnClickListener {
  private final MapFragment mapController;

  private MapViewClickListener(MapFragment mapController) {
    this.mapController = mapController;
  }

  public static View.OnClickListener create(MapFragment mapController) {
    return new MapViewClickListener(mapController);
  }

  @Override
  public void onClick(View v) {
    mapController.onLocationClick(v);
  }
}
