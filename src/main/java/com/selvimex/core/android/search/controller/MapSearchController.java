/*
 * Runs a search for the area currently shown on the map by rewriting the last search-result intent
 * and handing it to PersistingXISearchService. lastIntent is filled by a local broadcast when the
 * result fragment resumes, and every search mutates that same intent object. Searches start in
 * three ways: a ResumeSearchEvent while mapVisible is set, triggerAutoSearch (which waits for the
 * tracker document and then posts a 250 ms debounced search on the handler), and direct calls to
 * performMapSearch. The lifecycle methods work in pairs: onCreate builds the handler and helpers,
 * onStart/onStop manage the event bus subscription, and onResume/onPause manage the broadcast
 * receiver and preference listener, with onPause also cancelling queued searches. setMapView and
 * setMapFilter supply the objects used to compute the bounding box and zoom.
 */
package com.selvimex.core.android.search.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.resources.ResourceBools;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.IntentWrapper;
import com.selvimex.core.android.events.PostResetEvent;
import com.selvimex.core.android.events.ResumeSearchEvent;
import com.selvimex.core.android.events.VisibilityFlag;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapPreferences;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.overlay.BoundingBoxCalculator;
import com.selvimex.core.android.poi.state.PoiState;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchPhase;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;
import com.selvimex.core.android.util.MapUtils;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class MapSearchController extends ViewController {

  /**
   * Source of the bounding box and zoom written into each search intent; assigned only through
   * setMapView.
   */
  private MyvrMapView mapView;

  /**
   * Created in onCreate; it defers searches until its document is available and supplies the
   * auto-search setting checked in autoSearchRunnable.
   */
  EmmaConnection searchTracker;
  /**
   * Written only by updateAutoSearch; it gates ResumeSearchEvent searches and decides whether a
   * hidden VisibilityFlag leads to a PostResetEvent.
   */
  boolean mapVisible;
  /**
   * Mirrors the last PoiState event. It starts false, so triggerAutoSearch does nothing until a
   * PoiState with enabled set arrives.
   */
  boolean autoSearchEnabled;
  Handler handler;
  /**
   * Latest intent from the result fragment's resumed broadcast; hasMapDisplayType reads its
   * display type and performMapSearch mutates and sends this same object.
   */
  Intent lastIntent;
  private MapPreferences mapSettings;

  /**
   * Handles the result fragment's resumed and paused broadcasts and re-evaluates mapVisible after
   * either. A pause keeps the old intent but drops any pending debounced search.
   */
  private BroadcastReceiver resultsReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed".equals(intent.getAction())) {
          lastIntent = intent;
        } else if ("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentPaused".equals(intent.getAction())) {
          handler.removeCallbacks(mapSearchRunnable);
        }
      updateAutoSearch();
    }
  };
  /**
   * Registered from onStart to onStop; its onEventMainThread methods have no direct caller here,
   * hence the unused-warning suppression.
   */
  private EventSubscriber eventListener = new EventSubscriber() {

    @SuppressWarnings("unused")
    public void onEventMainThread(ResumeSearchEvent event) {
      if (searchTracker != null && mapVisible) {
        searchTracker.runWhenDocumentAvailable(searchRunnable);
      }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PoiState state) {
      autoSearchEnabled = state.enabled;
      if (!autoSearchEnabled) {
        handler.removeCallbacks(mapSearchRunnable);
      }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PostResetEvent e) {
      handler.removeCallbacks(mapSearchRunnable);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(VisibilityFlag flag) {
      // When both the flag and this map are not visible, it posts a reset, which this listener
      // also handles by cancelling the debounced search.
      if (!flag.visible && !mapVisible) {
        CoreApplication.getEventBus().post(new PostResetEvent());
      }
    }

    // Stamps the map's current bounds onto the wrapped intent before rebroadcasting it locally, so
    // receivers see the visible area.
    public void onEventMainThread(IntentWrapper wrapper) {
      Intent intent = wrapper.intent;
      applyIntentPosition(intent);
      LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
  };
  /**
   * Only the map auto-search key triggers a re-evaluation; other preference changes are ignored.
   */
  private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      if ("com.selvimex.core.android.map.MapAutoSearchEnabledKey".equals(key)) {
        updateAutoSearch();
      }
    }
  };
  private BoundingBoxCalculator mapFilter;

  /**
   * Debounce: removing and then reposting mapSearchRunnable means triggers at 0, 100 and 200 ms
   * produce one search, at 450 ms.
   */
  private Runnable autoSearchRunnable = new Runnable() {
    public void run() {
      if (searchTracker.getSettings().getMapSettings().isAutoSearchEnabled()) {
        handler.removeCallbacks(mapSearchRunnable);
        handler.postDelayed(mapSearchRunnable, 250);
      }
    }
  };
  /**
   * Kept as a separate object from mapSearchRunnable, so the tracker and the handler each remove
   * only their own queued instance.
   */
  Runnable searchRunnable = new Runnable() {
    @Override
    public void run() {
      performMapSearch();
    }
  };
  Runnable mapSearchRunnable = new Runnable() {
    @Override
    public void run() {
      performMapSearch();
    }
  };

  public MapSearchController(Activity activity) {
    super(activity);
  }

  /**
   * True only once an intent has arrived and its display type is YP, WP or UNKNOWN; before the
   * first resumed broadcast it is false.
   */
  private boolean hasMapDisplayType() {
    boolean hasAutoMapDisplayType = false;
    if (lastIntent != null) {
      DisplayType type = DisplayType.getDisplayTypeFromIntent(lastIntent);
      hasAutoMapDisplayType = DisplayType.YP == type || DisplayType.WP == type || DisplayType.UNKNOWN == type;
    }

    return hasAutoMapDisplayType;
  }

  /**
   * Recomputes mapVisible from the last intent's display type, the app-wide auto-search resource
   * flag and the user's map preference. Runs on every result broadcast and whenever the
   * auto-search preference changes.
   */
  final void updateAutoSearch() {
    boolean hasDisplayType = hasMapDisplayType();
    boolean enabledGlobally = mContext.getResources().getBoolean(
        ResourceBools.search_settings_autosearch_enabled);
    boolean enabledLocally = mapSettings.isMapAutoSearchEnabled();
    boolean enabled = hasDisplayType && (!enabledGlobally || !enabledLocally);
    setMapVisible(enabled);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    handler = new Handler();
    searchTracker = new EmmaConnection(mContext);
    mapSettings = new MapPreferences(mContext);
  }

  @Override
  public void onStart() {
    super.onStart();
    CoreApplication.getEventBus().register(eventListener);
  }

  /**
   * The receiver and the preference listener exist only while resumed, so broadcasts sent while
   * paused never update lastIntent.
   */
  @Override
  public void onResume() {
    registerReceivers();
    registerPreferenceListener();
  }

  /**
   * Cancels work queued in both places, the handler's debounced search and the two runnables
   * waiting on the tracker document, before unbinding the tracker.
   */
  @Override
  public void onPause() {
    unregisterReceivers();
    unregisterPreferenceListener();
    handler.removeCallbacks(mapSearchRunnable);
    searchTracker.cancelRunWhenDocumentAvailable(autoSearchRunnable);
    searchTracker.cancelRunWhenDocumentAvailable(searchRunnable);
    searchTracker.unbind();
  }

  @Override
  public void onStop() {
    CoreApplication.getEventBus().unregister(eventListener);
    super.onStop();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return null;
  }

  public void setMapView(MyvrMapView mapView) {
    this.mapView = mapView;
  }

  /**
   * Requires a matching display type, a PoiState that enabled auto-search, and the map preference.
   * Even then, the search waits for the tracker document, a further settings check, and the 250 ms
   * debounce.
   */
  public void triggerAutoSearch() {
    if (hasMapDisplayType() && autoSearchEnabled && mapSettings.isMapAutoSearchEnabled()) {
      searchTracker.runWhenDocumentAvailable(autoSearchRunnable);
    }
  }

  private void registerReceivers() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed");
    intentFilter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentPaused");
    LocalBroadcastManager.getInstance(mContext).registerReceiver(resultsReceiver, intentFilter);
  }

  private void registerPreferenceListener() {
    mapSettings.registerPreferenceListener(preferenceListener);
  }

  private void unregisterPreferenceListener() {
    mapSettings.unregisterPreferenceListener(preferenceListener);
  }

  private void unregisterReceivers() {
    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(resultsReceiver);
  }

  private void setMapVisible(boolean visible) {
    mapVisible = visible;
  }

  /**
   * Turns lastIntent into a move-phase map search. It drops the geo area and result id, writes the
   * visible bounding box, screen size, current location and integer zoom, resets paging to 0,
   * marks it as an initial search, and starts the search service with the mutated intent.
   */
  final void performMapSearch() {
    SelvimexLog.debug("CORE_MAP_SEARCH_CONTROLLER", "Performing map search");

    SearchIntentExtras.putYpType(lastIntent, 0);
    SearchIntentExtras.removeGeoArea(lastIntent);
    SearchIntentExtras.putMapSearch(lastIntent, true);
    applyIntentPosition(lastIntent);
    SearchIntentExtras.putViewPx(lastIntent, MapUtils.getScreenSize());
    SearchIntentExtras.putLocation(lastIntent, getMapLocation());
    SearchIntentExtras.putSearchPhase(lastIntent, SearchPhase.MOVE);
    SearchIntentExtras.putZoomLevel(lastIntent, getMapZoom());
    SearchIntentExtras.putZoomToBoundingBox(lastIntent, false);
    SearchIntentExtras.putPageCount(lastIntent, 0);

    final String searchPhrase = SearchIntentExtras.getSearchPhrase(lastIntent);
    if (!com.selvimex.core.android.util.StringHelper.isBlank(searchPhrase)) {
      SearchIntentExtras.putSearchPhrase(lastIntent, searchPhrase);
    }

    SearchIntentExtras.removeSearchResultId(lastIntent);
    SearchIntentExtras.putAutoExpand(lastIntent, false);
    SearchIntentExtras.putInitialSearch(lastIntent, true);
    SearchIntentExtras.putDifferentSearchPhrase(lastIntent, false);

    PersistingXISearchService.startSearchService(mContext, lastIntent);
  }

  /**
   * Bounds are computed from mapView together with mapFilter, both assigned through their setters.
   */
  private void applyIntentPosition(Intent intent) {
    SearchIntentExtras.putBoundingBox(intent, MapUtils.computeMapBounds(mapView, mapFilter));
  }

  /**
   * mContext must be a MapActivity, or this cast throws ClassCastException.
   */
  private Location getMapLocation() {
    return ((MapActivity) mContext).getCurrentLocation();
  }

  /**
   * The cast truncates the camera's z value, so 14.8 becomes zoom 14.
   */
  private int getMapZoom() {
    return (int) mapView.getCameraPositionChangeOptions().getZ();
  }

  public void setMapFilter(BoundingBoxCalculator mapFilter) {
    this.mapFilter = mapFilter;
  }
}
