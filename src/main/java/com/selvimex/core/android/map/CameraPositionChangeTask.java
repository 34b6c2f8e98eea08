/*
 * Wraps one camera update as a Runnable so it can be posted and run later; run() passes the
 * captured options, zoom level and animate flag to MapFragment.applyCameraPosition unchanged.
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;

final class CameraPositionChangeTask implements Runnable {
  private final MapFragment mapController;
  private final CameraPositionChangeOptions options;
  private final int zoomLevel;
  private final boolean animate;

  private CameraPositionChangeTask(MapFragment mapController,
      CameraPositionChangeOptions options, int zoomLevel, boolean animate) {
    this.mapController = mapController;
    this.options = options;
    this.zoomLevel = zoomLevel;
    this.animate = animate;
  }

  public static Runnable create(MapFragment mapController,
      CameraPositionChangeOptions options, int zoomLevel, boolean animate) {
    return new CameraPositionChangeTask(mapController, options, zoomLevel, animate);
  }

  @Override
  public void run() {
    // The zoom and animate values are fixed when the task is created, while options is held by
    // reference.
    mapController.applyCameraPosition(options, zoomLevel, animate);
  }
}
