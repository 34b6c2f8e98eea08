/*
 * Full-screen street view for one location and its point of interest. onCreate reads
 * StreetViewDetails from the intent and computes the bearing from the viewing spot to the POI. It
 * then sets up the MyvrMapStreetView with settings and an asset config, and registers itself for
 * surface and composite callbacks. Once the surface exists, onSurfaceCreated sends the initial
 * commands in sequence. onCompositeCallback then reacts to panorama loads, camera turns, POI
 * clicks and collision events from the street view composite (id 0) and the mini map composite (id
 * 1), redrawing the eye marker rotated to follow the camera yaw.
 */
package com.selvimex.core.android.map.streetview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.resources.DrawableIds;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.map.myvr.MapJsonBuilder;
import com.selvimex.core.android.map.myvr.MyVrError;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.MyvrUtilities;
import com.selvimex.core.android.map.myvr.PoiIconJsonBuilder;
import com.selvimex.core.android.map.myvr.model.StreetViewCameraPositionChangeOptions;
import com.selvimex.core.android.map.streetview.poi.CompanyPoiController;
import com.selvimex.core.android.map.streetview.poi.LocationPoiController;
import com.selvimex.core.android.map.streetview.poi.PersonPoiController;
import com.selvimex.core.android.searchapi.generic.model.StreetViewDetails;
import com.selvimex.core.android.settings.model.MyvrInitialConfigurationSettings;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class StreetViewActivity extends BaseFragmentActivity implements StreetViewCallbackListener, SurfaceCreatedListener {

    private static final String CORE_MYVR_MAP_STREET_VIEW_ACTIVITY_LOG_KEY = "CORE_MYVR_MAP_STREET_VIEW_ACTIVITY";

    /**
     * Keys and action values read from composite callback JSON: each message carries an action
     * string and, for some actions, an options object.
     */
    private static final String STREET_VIEW_ACTION_TAG = "action";
    private static final String STREET_VIEW_OPTIONS_TAG = "options";
    private static final String STREET_VIEW_ACTION_PANO_LOADED = "panoLoaded";
    private static final String STREET_VIEW_ACTION_CAMERA_POSITION_CHANGE = "cameraPositionChange";
    private static final String STREET_VIEW_ACTION_POI_CLICKED = "poiClicked";
    private static final String STREET_VIEW_ACTION_NO_COLLISION = "noCollision";

    MyvrMapStreetView streetViewMap;
    private StreetViewDetails streetViewDetails;
    private Bitmap poiEyeBitmap;
    /**
     * Side of the square canvas used when rotating the eye bitmap, equal to the larger of its
     * width and height.
     */
    private int bitmapSize;
    /**
     * Whole-degree bearing from the street view position to the POI, used both as the first
     * panorama heading and as the eye marker's bearing.
     */
    private int bearingToPoi;
    private CompanyPoiController lookupController;
    private PersonPoiController locationController;
    private LocationPoiController poiController;

    @Override
    protected boolean handleBack() {
        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // The three POI controllers are registered before super.onCreate runs, and they get the
        // map view and details only after setupMap, at the end of this method.
        lookupController = new CompanyPoiController(this);
        addController(lookupController);
        locationController = new PersonPoiController(this);
        addController(locationController);
        poiController = new LocationPoiController(this);
        addController(poiController);

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.street_view_activity_layout);

        ((TextView) findViewById(IdResources.back_to_app_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The launching intent is expected to carry the details under this key, because the
            // bearing and the map setup below use them directly.
            streetViewDetails = bundle.getParcelable("com.selvimex.core.android.searchapi.generic.model.StreetViewLocation.STREET_VIEW_LOCATION_INTENT_KEY");
        }

        poiEyeBitmap = loadPoiEyeBitmap();
        // Example: a 40 by 60 pixel eye bitmap gives a bitmapSize of 60.
        bitmapSize = Math.max(poiEyeBitmap.getWidth(), poiEyeBitmap.getHeight());
        // Math.round yields a long that is cast to int, so a bearing of 45.6 degrees becomes 46.
        bearingToPoi = (int) Math.round(LocationUtils.bearingBetween(streetViewDetails.getLatitude(), streetViewDetails.getLongitude(),
                streetViewDetails.getPoiLocation().getLatitude(), streetViewDetails.getPoiLocation().getLongitude()));
        streetViewMap = (MyvrMapStreetView) findViewById(IdResources.myvrMapStreetView);

        setupMap();

        lookupController.setMapView(streetViewMap);
        lookupController.setDetails(streetViewDetails);
        locationController.setMapView(streetViewMap);
        locationController.setDetails(streetViewDetails);
        poiController.setMapView(streetViewMap);
        poiController.setDetails(streetViewDetails);
    }

    /**
     * The initial settings JSON, the shared asset manager and the config file are handed to the
     * view before the two listeners are attached.
     */
    private void setupMap() {
        final MyvrInitialConfigurationSettings initialSettings = MyvrUtilities.createSettings(this, "/myvr/streetview");

        streetViewMap.setInitialSettingsJson(MyvrUtilities.settingsToJson(initialSettings));
        MyvrMapView.setAssetNativeManager(getAssets());

        loadConfigFromAssets();

        streetViewMap.setMyvrStreetViewSurfaceCreatedListener(this);
        streetViewMap.setMyvrStreetViewCallbackListener(this);
    }

    private void showStreetView() {
        // The heading is overwritten with bearingToPoi before the JSON is built, so the first
        // panorama is requested facing the POI.
        streetViewDetails.setHeading(bearingToPoi);
        final String showStreetViewImageJson = MapJsonBuilder.streetViewImageJson(streetViewDetails);
        SelvimexLog.debug(CORE_MYVR_MAP_STREET_VIEW_ACTIVITY_LOG_KEY, "Show streeview command: " + showStreetViewImageJson);
        streetViewMap.executeForAllComposites(showStreetViewImageJson);
    }

    private void loadConfigFromAssets() {
        try {
            // A missing or unreadable asset becomes a RuntimeException, which aborts onCreate
            // through setupMap.
            final InputStream configJsonStream = getAssets().open("myvr_streetview_config.json");
            final String streetViewConfigJson = IOUtils.toString(configJsonStream);
            streetViewMap.setConfiguration(streetViewConfigJson);

            configJsonStream.close();
        } catch (final IOException e) {
            throw new RuntimeException("Loading assets failed!myvr_streetview_config.json");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        streetViewMap.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        streetViewMap.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSurfaceCreated() {
        SelvimexLog.debug(CORE_MYVR_MAP_STREET_VIEW_ACTIVITY_LOG_KEY, "Callback from Myvr onSurfaceCreated");
        showStreetView();
        updatePoiLocation();
        setupMiniMapBoundaries();
        showEyeMarker();
        setBearingLocation();
        loadPanorama();
    }

    private void showEyeMarker() {
        // The group JSON is sent before its bitmap is set, and setPoiGroupBitmapForAll targets
        // group 1 named streetViewEye, the same target that updateEyeRotation later refreshes.
        streetViewMap.executeForAllComposites(PoiIconJsonBuilder.streetViewGroupJson());
        setPoiEyeBitmap(poiEyeBitmap);
    }

    private void setPoiEyeBitmap(final Bitmap bitmapImg) {
        streetViewMap.setPoiGroupBitmapForAll(1, "streetViewEye", bitmapImg);
    }

    private void updatePoiLocation() {
        streetViewMap.executeForAllComposites(MapJsonBuilder.poiIconJson(streetViewDetails));
    }

    private void onNoCollision() {
    }

    private void setupMiniMapBoundaries() {

        // Tapping the area around the mini map closes the activity, as the back-to-app button
        // does.
        findViewById(IdResources.mini_map_boundary_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        // Posted to the main looper so the TextView sizes change on the UI thread, because this
        // method is reached from the view's surface callback. The leading border is 5 pixels wide
        // and as tall as the mini map; the top border is as wide as the mini map and 5 pixels
        // tall.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {

                final TextView leadingBoundary = (TextView) findViewById(IdResources.mini_map_leading_boundary);
                leadingBoundary.setWidth(5);
                leadingBoundary.setHeight(streetViewMap.getMiniMapHeight());
                leadingBoundary.setBackgroundColor(Color.DKGRAY);

                final TextView topBoundary = (TextView) findViewById(IdResources.mini_map_top_boundary);
                topBoundary.setWidth(streetViewMap.getMiniMapWidth());
                topBoundary.setHeight(5);
                topBoundary.setBackgroundColor(Color.DKGRAY);
            }
        });

    }

    private void setBearingLocation() {
        final Location bearingLocation = new Location("APP_API_PROVIDER");
        bearingLocation.setLatitude(streetViewDetails.getLatitude());
        bearingLocation.setLongitude(streetViewDetails.getLongitude());
        bearingLocation.setBearing(bearingToPoi);

        streetViewMap.executeForAllComposites(MapJsonBuilder.streetViewEyeIconJson(bearingLocation));
    }

    private void loadPanorama() {
        // moveTo takes longitude before latitude.
        streetViewMap.moveTo(streetViewDetails.getLongitude(), streetViewDetails.getLatitude(), 1000, 18, false);
    }

    private void updateEyeRotation(final StreetViewCameraPositionChangeOptions streetViewCameraPositionChangeOptions) {
        final Bitmap updatedPoiEyeBitmap = rotateEyeBitmap(streetViewCameraPositionChangeOptions);
        setPoiEyeBitmap(updatedPoiEyeBitmap);
    }

    private void updateLocation(final double lat, final double lng) {
        final Location mLocation = new Location("APP_API_PROVIDER");
        mLocation.setLatitude(lat);
        mLocation.setLongitude(lng);
        streetViewMap.executeForAllComposites(MapJsonBuilder.streetViewEyeIconJson(mLocation));
    }

    private void loadPanoramaAt(final double lat, final double lng) {
        // Parameters arrive as latitude then longitude and are swapped into moveTo's
        // longitude-first order.
        streetViewMap.moveTo(lng, lat, 1000, 18, false);
    }

    private Bitmap rotateEyeBitmap(final StreetViewCameraPositionChangeOptions streetViewCameraPositionChangeOptions) {
        // Each call draws onto a fresh, transparent ARGB_8888 square of bitmapSize, so rotations
        // never accumulate. The yaw is used unchanged as the rotation in degrees around the
        // square's centre; with bitmapSize 61, integer division puts the pivot at 30, 30.
        Bitmap resulting = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(resulting);

        final Matrix matrix = new Matrix();

        final int myVrYaw = streetViewCameraPositionChangeOptions.getYaw();
        final int correctedBearing = myVrYaw;
        SelvimexLog.debug(CORE_MYVR_MAP_STREET_VIEW_ACTIVITY_LOG_KEY, "Bearing returned: " + streetViewCameraPositionChangeOptions.getYaw()
                + "\n" + "Corrected Bearing: " + correctedBearing);
        matrix.setRotate(correctedBearing, bitmapSize / 2, bitmapSize / 2);
        canvas.drawBitmap(poiEyeBitmap, matrix, new Paint());

        return resulting;
    }

    private Bitmap loadPoiEyeBitmap() {
        return BitmapFactory.decodeResource(getResources(), DrawableIds.poi_eye);
    }

    @Override
    public void onCompositeCallback(final int compositeId, final JSONObject callbackJSONObject) {
        // Composite ids follow the creation order in MyvrMapStreetView.loadConfiguration: 0 is the
        // street view and 1 is the mini map, and any other id is ignored. A missing action or
        // options field, or a missing number in them, throws JSONException, which is logged at
        // info level and drops the message.
        switch (compositeId) {
            case 0 :
                try {

                    final String action = callbackJSONObject.getString(STREET_VIEW_ACTION_TAG);
                    SelvimexLog.debug(CORE_MYVR_MAP_STREET_VIEW_ACTIVITY_LOG_KEY, "Callback from composite " + compositeId + " with action "
                            + action);

                    // panoLoaded moves the map to the loaded panorama's coordinates and moves the
                    // eye icon there too.
                    if (action.equals(STREET_VIEW_ACTION_PANO_LOADED)) {
                        final JSONObject panoLoadedObject = callbackJSONObject.getJSONObject(STREET_VIEW_OPTIONS_TAG);
                        loadPanoramaAt(panoLoadedObject.getDouble("latitude"),
                                panoLoadedObject.getDouble("longitude"));
                        updateLocation(panoLoadedObject.getDouble("latitude"),
                                panoLoadedObject.getDouble("longitude"));
                    }

                    // Every camera field is read, so a message missing any of them is dropped by
                    // the catch below, although only the yaw affects the redrawn eye bitmap.
                    if (action.equals(STREET_VIEW_ACTION_CAMERA_POSITION_CHANGE)) {
                        final JSONObject camPosChangeObject = callbackJSONObject.getJSONObject(STREET_VIEW_OPTIONS_TAG);
                        final StreetViewCameraPositionChangeOptions streetViewCameraPositionChangeOptions = new StreetViewCameraPositionChangeOptions();
                        streetViewCameraPositionChangeOptions.setZoom(camPosChangeObject.getDouble("zoom"));
                        streetViewCameraPositionChangeOptions.setLatitude(camPosChangeObject.getDouble("latitude"));
                        streetViewCameraPositionChangeOptions.setLongitude(camPosChangeObject.getDouble("longitude"));
                        streetViewCameraPositionChangeOptions.setPitch(camPosChangeObject.getInt("pitch"));
                        streetViewCameraPositionChangeOptions.setYaw(camPosChangeObject.getInt("yaw"));
                        streetViewCameraPositionChangeOptions.setHorizontalZoom(camPosChangeObject
                                .getDouble("horizontal-zoom"));
                        updateEyeRotation(streetViewCameraPositionChangeOptions);
                    }

                    // Unlike the other actions, a malformed options object here is not just
                    // logged: its JSONException is rethrown as MyVrError.
                    if (action.equals(STREET_VIEW_ACTION_POI_CLICKED)) {
                        try {
                            streetViewMap.onPoiClicked(callbackJSONObject.getJSONObject(STREET_VIEW_OPTIONS_TAG));
                        } catch (final JSONException e) {
                            throw new MyVrError("Fatal error: MyVR JSONObject does not include a valid action or options tag");
                        }

                    }

                    // onNoCollision has an empty body, so this action only resends the POI icon
                    // JSON.
                    if (action.equals(STREET_VIEW_ACTION_NO_COLLISION)) {
                        onNoCollision();
                        updatePoiLocation();
                    }
                } catch (final JSONException e) {
                    SelvimexLog.info(CORE_MYVR_MAP_STREET_VIEW_ACTIVITY_LOG_KEY, "JSONException: " + e.getMessage());
                }
                break;
            case 1 :
                try {
                    final String action = callbackJSONObject.getString(STREET_VIEW_ACTION_TAG);

                    SelvimexLog.debug(CORE_MYVR_MAP_STREET_VIEW_ACTIVITY_LOG_KEY, "Callback from composite " + compositeId + " with action "
                            + action);

                    // From the mini map, noCollision and poiClicked both lead to handleBack.
                    if (action.equals(STREET_VIEW_ACTION_NO_COLLISION)) {
                        handleBack();
                    }

                    if (action.equals(STREET_VIEW_ACTION_POI_CLICKED)) {
                        handleBack();
                    }

                } catch (final JSONException e) {
                    SelvimexLog.info(CORE_MYVR_MAP_STREET_VIEW_ACTIVITY_LOG_KEY, "JSONException: " + e.getMessage());
                }
                break;
            default :
                break;
        }
    }

}
