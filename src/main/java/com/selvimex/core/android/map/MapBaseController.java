/*
 * Holds the MyvrMapView and a MapPreferences for subclasses, turns a map type number into camera
 * option updates on that view, then saves it as the selected type. The lifecycle overrides only
 * delegate, and onCreateView returns null, so no view is created here. setMapView must be called
 * before any applyMapType, which dereferences mapView.
 */
package com.selvimex.core.android.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.map.myvr.MyVrUtils;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.myVR.mMap.Native;

/**
 * Base class for controllers that need access to the MyvrMapView
 * instance.
 */
public class MapBaseController extends ViewController {

  protected MyvrMapView mapView;
  protected MapPreferences preferences;

  public MapBaseController(Context context) {
    super(context);
    preferences = new MapPreferences(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return null;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  public void setMapView(final MyvrMapView mapView) {
    this.mapView = mapView;
  }

  protected void applyMapTypeAll(int mapType) {
    applyMapType(Native.ALL, mapType);
  }

  protected void applyMapType(int index, int mapType) {
    // Visibility flags go out for ids 3, 7 and 2: type 3 shows 3 and 7, type 1 shows only 7, and
    // any other type shows only 2.
    boolean isAerial = (mapType == 3);
    boolean isNautical = (mapType == 1);

    mapView.updateCameraOptions(index, MyVrUtils.buildSetLayerVisibleJson(isAerial, 3));
    mapView.updateCameraOptions(index, MyVrUtils.buildSetLayerVisibleJson(isAerial || isNautical, 7));
    mapView.updateCameraOptions(index, MyVrUtils.buildSetLayerVisibleJson(!isAerial && !isNautical, 2));

    // Type -1 throws an Error after the visibility updates have already gone out and before
    // anything is saved; types 0 and 2 also send a map type update.
    switch (mapType) {
      case -1:
        throw new Error("changeMapType() called with invalid map type. Type was: " + mapType);
      case 0:
      case 2:
        mapView.updateCameraOptions(index, MyVrUtils.buildSetMapTypeJson(mapType));
        break;
    }

    preferences.setSelectedMapType(mapType);
  }
}
