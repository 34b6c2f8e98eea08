/*
 * Stores map settings in one private SharedPreferences file: tile version strings, layer switches,
 * a traffic cache id, the auto search and nautical miles flags, a saved config version and the
 * selected map type. Each setter opens an editor, writes one key and calls commit(), which writes
 * synchronously on the calling thread; its success flag is ignored. Getters supply a default when
 * a key is absent: null for tile versions, true for auto search, false for the other flags and 0
 * for the ints. Listeners registered here are told by SharedPreferences whenever any key in the
 * file changes.
 */
package com.selvimex.core.android.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

public class MapPreferences {

  /**
   * These key strings are what is stored on disk; renaming one makes previously saved values
   * unreachable, and its getter falls back to the default.
   */
  private static final String MAP_PREFERENCES_FILE_KEY = "com.selvimex.core.android.map.MapPreferences";
  private static final String MAP_TILE_VERSION = "com.selvimex.core.android.map.MapTileVersionKey";
  private static final String AERIAL_TILE_VERSION = "com.selvimex.core.android.map.AerialTileVersionKey";
  private static final String NAUTICAL_TILE_VERSION = "com.selvimex.core.android.map.NauticalTileVersionKey";
  private static final String HYBRID_TILE_VERSION = "com.selvimex.core.android.map.HybridTileVersionKey";
  private static final String BICYCLE_LAYER_ENABLED = "com.selvimex.core.android.map.BicycleLayerEnabledKey";
  private static final String TRAFFIC_LAYER_ENABLED = "com.selvimex.core.android.map.TrafficLayerEnabledKey";
  private static final String TRAFFIC_CACHE_ID = "com.selvimex.core.android.map.TrafficCacheId";
  private static final String MAP_AUTO_SEARCH_ENABLED = "com.selvimex.core.android.map.MapAutoSearchEnabledKey";
  private static final String CONFIG_SAVED_VERSION = "com.selvimex.core.android.map.ConfigSavedVersionKey";
  private static final String NAUTICAL_MILES_ENABLED_KEY = "com.selvimex.core.android.map.NauticalMilesEnabled";
  private static final String SELECTED_MAP_TYPE_KEY = "com.selvimex.core.android.map.SelectedMapTypeKey";

  /**
   * Every MapPreferences built with any context reads the same file, because the file name is
   * fixed.
   */
  private SharedPreferences preferences;
  
  public MapPreferences(final Context context) {
    preferences = context.getSharedPreferences(MAP_PREFERENCES_FILE_KEY, Context.MODE_PRIVATE);
  }

  public void setMapTileVersion(final String version) {
    putString(MAP_TILE_VERSION, version);
  }

  public void setAerialTileVersion(final String version) {
    putString(AERIAL_TILE_VERSION, version);
  }

  public void setNauticalTileVersion(final String version) {
    putString(NAUTICAL_TILE_VERSION, version);
  }

  public void setHybridTileVersion(final String version) {
    putString(HYBRID_TILE_VERSION, version);
  }

  /**
   * Public and accepts any key, so callers can write entries outside the named setters; passing a
   * null value clears the key, after which the getter returns its default again.
   */
  public void putString(final String key, final String value) {
    Editor editor = preferences.edit();
    editor.putString(key, value);
    editor.commit();
  }

  public void setBicycleLayerEnabled(final boolean enabled) {
    Editor editor = preferences.edit();
    editor.putBoolean(BICYCLE_LAYER_ENABLED, enabled);
    editor.commit();
  }

  public void setTrafficLayerEnabled(final boolean enabled) {
    Editor editor = preferences.edit();
    editor.putBoolean(TRAFFIC_LAYER_ENABLED, enabled);
    editor.commit();
  }

  public void setTrafficCacheId(final int id) {
    Editor editor = preferences.edit();
    editor.putInt(TRAFFIC_CACHE_ID, id);
    editor.commit();
  }

  public void setMapAutoSearchEnabled(final boolean enabled) {
    Editor editor = preferences.edit();
    editor.putBoolean(MAP_AUTO_SEARCH_ENABLED, enabled);
    editor.commit();
  }

  public void setConfigSavedVersion(int version) {
    Editor editor = preferences.edit();
    editor.putInt(CONFIG_SAVED_VERSION, version);
    editor.commit();
  }

  public void setNauticalMilesEnabled(boolean enabled) {
    Editor editor = preferences.edit();
    editor.putBoolean(NAUTICAL_MILES_ENABLED_KEY, enabled);
    editor.commit();
  }
 
  /**
   * MapBaseController.applyMapType calls this after each apply that does not throw, so the stored
   * value follows the last type applied.
   */
  public void setSelectedMapType(int mapType) {
    Editor editor = preferences.edit();
    editor.putInt(SELECTED_MAP_TYPE_KEY, mapType);
    editor.commit();
  }
  
  public String getMapTileVersion() {
    return preferences.getString(MAP_TILE_VERSION, null);
  }

  public String getAerialTileVersion() {
    return preferences.getString(AERIAL_TILE_VERSION, null);
  }

  public String getNauticalTileVersion() {
    return preferences.getString(NAUTICAL_TILE_VERSION, null);
  }

  public String getHybridTileVersion() {
    return preferences.getString(HYBRID_TILE_VERSION, null);
  }
  
  public boolean isBicycleLayerEnabled() {
    return preferences.getBoolean(BICYCLE_LAYER_ENABLED, false);
  }

  public boolean isTrafficLayerEnabled() {
    return preferences.getBoolean(TRAFFIC_LAYER_ENABLED, false);
  }

  public boolean isMapAutoSearchEnabled() {
    // Auto search is the only flag that defaults to on.
    return preferences.getBoolean(MAP_AUTO_SEARCH_ENABLED, true);
  }

  public boolean isNauticalMilesEnabled() {
    return preferences.getBoolean(NAUTICAL_MILES_ENABLED_KEY, false);
  }

  public int getTrafficCacheId() {
    return preferences.getInt(TRAFFIC_CACHE_ID, 0);
  }

  public int getSelectedMapType() {
    return preferences.getInt(SELECTED_MAP_TYPE_KEY, 0);
  }

  public int getConfigSavedVersion() {
    return preferences.getInt(CONFIG_SAVED_VERSION, 0);
  }

  /**
   * SharedPreferences keeps registered listeners only weakly, so the caller must hold its own
   * reference for the listener to keep firing.
   */
  public void registerPreferenceListener(final OnSharedPreferenceChangeListener listener) {
    preferences.registerOnSharedPreferenceChangeListener(listener);
  }

  public void unregisterPreferenceListener(final OnSharedPreferenceChangeListener listener) {
    preferences.unregisterOnSharedPreferenceChangeListener(listener);
  }
}
