/*
 * Keeps the current map type in a field, starting from the type saved in MapPreferences, and
 * applies it to all map indices on each resume. While resumed, it listens for local
 * MapTypeChangedBroadcast intents and applies the type they carry. Every apply goes through the
 * overridden applyMapType, which records the new type only after the base class has sent the
 * updates and saved it.
 */
package com.selvimex.core.android.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.map.myvr.MyVrUtils;

/**
 * Controller that handles updating the map type on MyvrMapView.
 */
public class MapTypeController extends MapBaseController {
  private int mapType;

  private BroadcastReceiver mapTypeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      final String action = intent.getAction();
      if ("com.selvimex.core.android.launcher.MapTypeChangedBroadcast".equals(action)) {
        setMapType(MyVrUtils.getMapType(intent));
      }
    }
  };

  public MapTypeController(Context context) {
    super(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mapType = preferences.getSelectedMapType();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return null;
  }

  @Override
  public void onResume() {
    super.onResume();

    applyMapTypeAll(mapType);
    registerMapTypeReceiver();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("com.selvimex.core.android.map.MapTypeBundleKey", mapType);
  }

  @Override
  public void onPause() {
    super.onPause();
    unregisterMapTypeReceiver();
  }

  public boolean isAerialMode() {
    return mapType == 2;
  }

  /**
   * Skips the update when the type is unchanged, so repeated broadcasts of the same type send
   * nothing to the map view.
   */
  public void setMapType(final int newMapType) {
    if (newMapType != mapType) {
      applyMapTypeAll(newMapType);
    }
  }

  @Override
  protected void applyMapType(int index, int mapType) {
    super.applyMapType(index, mapType);
    // Set only after super returns, so a type of -1, which makes the base class throw, leaves the
    // field unchanged.
    this.mapType = mapType;
  }

  private void registerMapTypeReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.selvimex.core.android.launcher.MapTypeChangedBroadcast");
    // Registered on resume and removed on pause, so broadcasts sent while paused are not received.
    LocalBroadcastManager.getInstance(mContext).registerReceiver(mapTypeReceiver, intentFilter);
  }

  private void unregisterMapTypeReceiver() {
    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mapTypeReceiver);
  }

}
