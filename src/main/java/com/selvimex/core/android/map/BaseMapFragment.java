/*
 * Connects a Myvr map view to the location service, the tile and config controllers, and saved
 * viewport state per composite id. On a fresh create it binds the location service and queues a
 * non-animated centering on the last location. While resumed, each location broadcast queues
 * locationUpdater, which redraws the user position when it has changed. Pause detaches the map
 * listener, unbinds the service and unregisters the receiver. Viewport rectangles are saved to the
 * bundle as four parallel double arrays and restored lazily when the map's interaction listener
 * reports onStart. After that restore the fragment registers itself for camera changes.
 */
package com.selvimex.core.android.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.selvimex.core.android.controller.ControllerFragment;
import com.selvimex.core.android.generic.animation.TransitionType;
import com.selvimex.core.android.location.LocationService;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.map.myvr.CameraChangeListener;
import com.selvimex.core.android.map.myvr.MapDisplayJsonBuilder;
import com.selvimex.core.android.map.myvr.MapInteractionListener;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.MyvrUtilities;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.settings.model.MyvrInitialConfigurationSettings;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for map fragments.
 *
 * When extending this class remember to call the {@link #onCreate(android.os.Bundle)} from the subclass in order to add controllers and keep the saved state.
 */
public abstract class BaseMapFragment extends ControllerFragment implements CameraChangeListener {
  /**
   * Controller that receives the loaded Myvr config.
   */
  private MapTileController mapLoader;
  /**
   * Loads the config string given to the map and stores config returned by the tile version fetch;
   * configCallback dereferences it, so it must be set before any fetch completes.
   */
  protected MyvrConfigController configController;

  /**
   * The placeholder view, shown or hidden by {@link #updateLoadingView()}.
   */
  protected View placeholderView;

  /**
   * Flag to keep track on if the fragment is active or not.
   */
  protected boolean resumed = false;
  /**
   * Reference to the view which contains the map.
   */
  protected MyvrMapView mapView;

  /**
   * Saves the received config through {@link #configController} if no error occurred.
   */
  public TileVersionCallback configCallback = new TileVersionCallback() {
    @Override
    public void onResult(String tilemapData, Exception exception) {
      // A failed fetch leaves the stored config as it was, so the next loadConfig returns the
      // earlier copy or the bundled asset.
      if (exception == null) {
        configController.saveConfig(tilemapData);
      }
    }
  };

  /**
   * The location currently rendered on the map. Used by {@link #locationUpdater} in order to check if the location
   * has changed.
   */
  Location lastLocation;

  /**
   * A map with composite IDs as keys and their current visible bounding boxes as values.
   */
  protected Map<Integer, DisplayBoundingBox> boundingBoxes;

  /**
   * Called when a location has been received from the location service.
   */
  protected void onLocationReceived(Location location) {
    // No-op
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Both controllers are created and added before the superclass onCreate runs;
    // applyMyvrSettings and configCallback depend on them.
    mapLoader = new MapTileController(getActivity());
    addController(mapLoader);
    configController = new MyvrConfigController(this.getActivity());
    addController(configController);
    super.onCreate(savedInstanceState);

    // The connection must exist before loadMapWithoutAnimation below enqueues work on it.
    locationService = new SharedObjectServiceConnection<LocationService>(getActivity(),
        new Intent(getActivity(), LocationService.class));

    // Only a fresh start centers on the last location; after recreation the saved viewport is
    // applied later by restoreMapState instead.
    if (savedInstanceState == null) {
      loadMapWithoutAnimation();
    }
    // Held until the map reports onStart; restoreMapState consumes it once and then clears it.
    savedState = savedInstanceState;
  }

  private void requestLocationUpdate() {
    // Clearing it means locationUpdater compares the current position against null rather than
    // against the position drawn before the pause.
    lastLocation = null;

    locationService.enqueue(locationUpdater);
  }

  @Override
  public void onResume() {
    super.onResume();

    registerLocationReceiver();


    // Triggers restoreMapState when the map starts; removed again in onPause.
    mapView.addListener(cameraMoveListener);
    mapView.onResume();

    requestLocationUpdate(); // to get fresh values every time

    registerLocationReceiver();
  }

  @Override
  public void onPause() {
    super.onPause();

    mapView.removeListener(cameraMoveListener);
    mapView.onPause();

    // Pairs with requestLocationUpdate in onResume, which enqueues on this connection again on
    // each resume.
    locationService.unbind();

    unregisterLocationReceiver();
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    saveBoundingBoxes(bundle);
  }

  /**
   * Saves the {@link #boundingBoxes} in the argument bundle. The data will be saved as double arrays, using the keys "MinLatitudeBundleKey",
   * "MinLongitudeBundleKey", "MaxLatitudeBundleKey", and "MaxLongitudeBundleKey".
   * <p/>
   *
   * @param bundle the bundle to store the bounding boxes
   */
  protected void saveBoundingBoxes(Bundle bundle) {
    // Nothing is written if the map never started, so restoreBoundingBoxes then finds no arrays
    // and keeps fresh boxes.
    if (boundingBoxes != null) {
      double[] minLatitudes = new double[boundingBoxes.size()];
      double[] minLongitudes = new double[boundingBoxes.size()];
      double[] maxLatitudes = new double[boundingBoxes.size()];
      double[] maxLongitudes = new double[boundingBoxes.size()];

      // The arrays are parallel and indexed by the iteration order of getCompositeIds. For
      // example, ids 3 and 7 give arrays of length 2 with id 3 at index 0 and id 7 at index 1.
      // restoreBoundingBoxes reads them back in that same order.
      int n = 0;
      for (Integer id : mapView.getCompositeIds()) {
        DisplayBoundingBox box = boundingBoxes.get(id);
        minLatitudes[n] = box.getMinLatitude();
        minLongitudes[n] = box.getMinLongitude();
        maxLatitudes[n] = box.getMaxLatitude();
        maxLongitudes[n] = box.getMaxLongitude();
        ++n;
      }

      bundle.putDoubleArray(MIN_LATITUDE_BUNDLE_KEY, minLatitudes);
      bundle.putDoubleArray(MIN_LONGITUDE_BUNDLE_KEY, minLongitudes);
      bundle.putDoubleArray(MAX_LATITUDE_BUNDLE_KEY, maxLatitudes);
      bundle.putDoubleArray(MAX_LONGITUDE_BUNDLE_KEY, maxLongitudes);
    }
  }

  /**
   * Restores the {@link #boundingBoxes} values given the state bundle.
   *
   * @param bundle the bundle with the stored values
   */
  protected void restoreBoundingBoxes(Bundle bundle) {
    SelvimexLog.debug("CORE_MYVR_MAP_FRAGMENT", "restoreMapBoundingBoxFromBundle()");

    // Replaces the map with a new box for each current composite id, so the loop below finds an
    // entry for each id unless getCompositeIds changes between the two calls.
    initBoundingBoxes();

    double[] minLatitudes = bundle.getDoubleArray(MIN_LATITUDE_BUNDLE_KEY);
    double[] minLongitudes = bundle.getDoubleArray(MIN_LONGITUDE_BUNDLE_KEY);
    double[] maxLatitudes = bundle.getDoubleArray(MAX_LATITUDE_BUNDLE_KEY);
    double[] maxLongitudes = bundle.getDoubleArray(MAX_LONGITUDE_BUNDLE_KEY);

    // If any of the four arrays is missing, as when nothing was saved, the boxes keep their
    // freshly created values.
    if (minLatitudes != null && minLongitudes != null && maxLatitudes != null && maxLongitudes != null) {
      int n = 0;
      for (Integer id : mapView.getCompositeIds()) {
        DisplayBoundingBox box = boundingBoxes.get(id);
        if (box == null) {
          throw new IllegalStateException("bounding box was null. Map state valid? " + mapView.isSurfaceReady());
        }
        box.setMinLatitude(minLatitudes[n]);
        box.setMinLongitude(minLongitudes[n]);
        box.setMaxLatitude(maxLatitudes[n]);
        box.setMaxLongitude(maxLongitudes[n]);
        ++n;
      }
    }
  }

  /**
   * Sends the stored bounding boxes that have valid coordinates to the map.
   */
  protected void restoreMapPosition() {
    for (Map.Entry<Integer, DisplayBoundingBox> boundingBoxEntry : boundingBoxes
        .entrySet()) {
      Integer compositeId = boundingBoxEntry.getKey();
      DisplayBoundingBox bb = boundingBoxEntry.getValue();

      // Both corners must be valid coordinate pairs; a box that fails the check leaves that
      // composite's camera as it is.
      boolean haveValidCoordinates = com.selvimex.core.android.util.LocationUtils.isValidCoordinatePair(
          bb.getMaxLongitude(), bb.getMaxLatitude())
          && com.selvimex.core.android.util.LocationUtils.isValidCoordinatePair(bb.getMinLongitude(),
          bb.getMinLatitude());

      if (haveValidCoordinates) {
        SelvimexLog.debug("CORE_MYVR_MAP_FRAGMENT", "restoreMapPosition(): valid coordinates");
        // TransitionType.NONE sets the saved rectangle without an animated transition.
        mapView.updateCameraOptions(compositeId, MapDisplayJsonBuilder.boundingBoxJson(bb, TransitionType.NONE));
      }
    }
  }

  /**
   * Applies one camera position to each stored composite; boundingBoxes must already be
   * initialised.
   */
  protected void updateAllBoundingBoxes(CameraPositionChangeOptions position) {
    for (Integer compositeId : boundingBoxes.keySet()) {
      updateBoundingBox(compositeId, position);
    }
  }

  /**
   * Copies the axis-aligned bounds of the camera position into the stored box; compositeId must
   * already be a key, as set up by initBoundingBoxes.
   */
  protected void updateBoundingBox(int compositeId, CameraPositionChangeOptions position) {
    DisplayBoundingBox boundingBox = boundingBoxes.get(compositeId);
    boundingBox.setMinLatitude(position.getAabbMinLatitude());
    boundingBox.setMinLongitude(position.getAabbMinLongitude());
    boundingBox.setMaxLatitude(position.getAabbMaxLatitude());
    boundingBox.setMaxLongitude(position.getAabbMaxLongitude());
  }

  /**
   * Stores the same instance under each existing key, so a later updateBoundingBox on one
   * composite changes the values seen by all of them. Only existing keys are replaced, so putting
   * while iterating keySet adds no entries.
   */
  protected void setAllBoundingBoxes(DisplayBoundingBox box) {
    for (Integer compositeId : boundingBoxes.keySet()) {
      boundingBoxes.put(compositeId, box);
    }
  }

  /**
   * Loads the map with the last known location set to be in center.
   *
   * <p/>
   * Calls the {@link BaseMapFragment#onLocationReceived(android.location.Location)} method.
   */
  protected void loadMapWithLocation() {
    // centerOnLocation is true, so the runnable calls onLocationReceived; the two-argument
    // constructor turns on the 1000 ms zoom transition.
    locationService.enqueue(new CenterOnLocationRunnable(this, true));
  }

  /**
   * Centers the map on the last known location without animation and calls
   * {@link BaseMapFragment#onLocationReceived(android.location.Location)}.
   */
  protected void loadMapWithoutAnimation() {
    // Same as loadMapWithLocation, but with a transition time of 0.
    locationService.enqueue(new CenterOnLocationRunnable(this, true, false));
  }

  /**
   * The initial settings and asset manager are set before the config. The same config string is
   * then passed to the tile version fetch, and configCallback stores a successful result for the
   * next loadConfig.
   */
  protected void applyMyvrSettings(MyvrInitialConfigurationSettings settings) {
    mapView.setInitialSettingsJson(MyvrUtilities.settingsToJson(settings));
    MyvrMapView.setAssetNativeManager(getActivity().getAssets());

    String config = configController.loadConfig();
    mapView.setConfiguration(config);
    mapLoader.fetchTileVersions(config, configCallback);
  }

  /**
   * Shows or hides the {@link #placeholderView} depending on the state reported by the location service.
   */
  protected void updateLoadingView() {

    if (locationService.getService().isLocationAvailable()) {
      placeholderView.setVisibility(View.VISIBLE);
    } else {
      placeholderView.setVisibility(View.GONE);
    }
  }

  /**
   * Enqueued by requestLocationUpdate and by each location broadcast; the private lock serialises
   * runs so the comparison and update of lastLocation happen together.
   */
  protected Runnable locationUpdater = new Runnable() {
    private final Object lock = new Object();

    @Override
    public void run() {
      synchronized (lock) {

        try {
          // Waits 200 ms before reading the last location; an interrupt only prints the stack
          // trace and the run continues.
          Thread.sleep(200L);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        Location location = locationService.getService().getLastLocation();
        // The map changes only for a position that LocationUtils.isSameLocation treats as
        // different, and only while resumed; repeated broadcasts for the same position do nothing.
        if (!LocationUtils
            .isSameLocation(location, lastLocation) && resumed) {
          // Updated even when the service reports no available location, so search results are
          // cleared and the loading view is refreshed once per change.
          lastLocation = location;
          mapView.clearSearchResults();
          if (locationService.getService().isLocationAvailable()) {
            mapView.showLocation(location);
            onLocationChanged(location);
          }
          updateLoadingView();
        }
      }
    }
  };

  private void registerLocationReceiver() {
    IntentFilter filter = new IntentFilter();
    // Must match the action checked in locationReceiver.
    filter.addAction("com.selvimex.core.android.location.locationService.LOCATION_BROADCAST_ACTION");
    LocalBroadcastManager.getInstance(getActivity())
        .registerReceiver(locationReceiver, filter);
  }

  private void unregisterLocationReceiver() {
    LocalBroadcastManager.getInstance(getActivity())
        .unregisterReceiver(locationReceiver);
  }

  /**
   * Each current composite id gets its own new box, and any earlier map is discarded.
   */
  private void initBoundingBoxes() {
    boundingBoxes = new HashMap<Integer, DisplayBoundingBox>();
    for (Integer id : mapView.getCompositeIds()) {
      boundingBoxes.put(id, new DisplayBoundingBox());
    }
  }

  private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

      // The broadcast itself carries nothing that is used; it only queues locationUpdater, which
      // reads the location from the service.
      if ("com.selvimex.core.android.location.locationService.LOCATION_BROADCAST_ACTION".equals(intent.getAction())) {
        locationService.enqueue(locationUpdater);
      }

    }
  };

  protected void onLocationChanged(Location location) {
  }

  /**
   * Keys for the four parallel arrays written by saveBoundingBoxes and read by
   * restoreBoundingBoxes.
   */
  private static final String MIN_LATITUDE_BUNDLE_KEY = "com.selvimex.core.android.map.MinLatitudeBundleKey";
  private static final String MIN_LONGITUDE_BUNDLE_KEY = "com.selvimex.core.android.map.MinLongitudeBundleKey";
  private static final String MAX_LATITUDE_BUNDLE_KEY = "com.selvimex.core.android.map.MaxLatitudeBundleKey";
  private static final String MAX_LONGITUDE_BUNDLE_KEY = "com.selvimex.core.android.map.MaxLongitudeBundleKey";

  private Handler handler = new Handler();
  private CountdownRunnable stateHolder = new CountdownRunnable();
  protected SharedObjectServiceConnection<LocationService> locationService;
  private Bundle savedState;
  /**
   * Added in onResume and removed in onPause; each onStart from the map runs restoreMapState.
   */
  private MapInteractionListener cameraMoveListener = new MapInteractionListener() {
    @Override
    public void onStart() {
      restoreMapState();
    }
  };

  /**
   * Unlike showWaypoint, the zoom level comes from the intent extras and is passed to moveTo
   * together with the waypoint's x and y.
   */
  protected void showWaypointFromIntent(Intent intent) {
    Waypoint waypoint = Waypoint.readWaypointFromIntent(intent);
    mapView.moveTo(waypoint.getX(), waypoint.getY(),
        SearchIntentExtras.getZoomLevel(intent), false);

  }

  protected void showWaypoint(Intent intent) {
    Waypoint waypoint = Waypoint.readWaypointFromIntent(intent);
    mapView.moveToWaypoint(waypoint, false);
  }

  /**
   * Saved state is applied at most once, and fresh boxes are created if none exist. Stored
   * positions are then sent to the map, and only after that is this fragment registered as the
   * camera move listener.
   */
  protected void restoreMapState() {
    if (savedState != null) {
      restoreBoundingBoxes(savedState);
      savedState = null;
    }

    if (boundingBoxes == null) {
      initBoundingBoxes();
    }

    restoreMapPosition();
    mapView.setCameraMoveListener(this);
  }
}
