/*
 * Hosts native map composites in an OpenGL surface view and passes frames, resizes, touches and
 * JSON commands to the Native singleton. onSurfaceCreated starts the native instance, builds one
 * composite per "composite" key of the stored configuration, marks the surface ready and loads the
 * icon groups. Until the surface is ready, commands and bitmaps are queued, and each later command
 * first replays that queue in order. Native callbacks are posted to the view's handler, where they
 * become POI click broadcasts or camera option updates. onPause queues teardown of all composites
 * and the native instance onto the GL thread.
 */
package com.selvimex.core.android.map.myvr;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.CompanyListHolder;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.SearchResultHolder;
import com.selvimex.core.android.events.SurfaceChangedEvent;
import com.selvimex.core.android.generic.animation.TransitionType;
import com.selvimex.core.android.map.BoundingBoxCalculator;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.map.myvr.model.PoiClickOptions;
import com.selvimex.core.android.poi.PoiLocationData;
import com.selvimex.core.android.util.Density;
import com.selvimex.core.android.util.DensityUtils;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.myVR.mMap.ICallbackReceiver;
import com.myVR.mMap.IRenderReceiver;
import com.myVR.mMap.Native;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Renderer and receives the native engine's render requests and JSON callbacks, so
 * every frame, size change and engine event for the composites passes through this class.
 */
public class MyvrMapView extends GLSurfaceView implements GLSurfaceView.Renderer,
        ICallbackReceiver, IRenderReceiver {

    /**
     * Guards cameraOptionsById between loadConfiguration, which clears and refills it, and the
     * lookups in getCameraOptions and updateCameraOptions; being static, one lock is shared by all
     * instances.
     */
    private static final ReentrantLock cameraOptionsLock = new ReentrantLock();

    /**
     * Posted to the handler in onSurfaceCreated and dropped by handler.removeCallbacksAndMessages
     * in onPause.
     */
    protected Runnable refreshTask = MapRefreshTask.createRunnable(this);
    protected float pixelScale;
    /**
     * thirdHeight, quarterWidth and rightEdge are set in onSurfaceCreated only to build
     * minimapRect.
     */
    protected int thirdHeight;
    protected int quarterWidth;
    protected int rightEdge;
    /**
     * splatterIconsReady and searchIconsReady are set true at the end of loadIconGroups and
     * cleared in onPause; while they are false, showSplatters and showSearchResults park their
     * JSON in waitingIconCommands.
     */
    private boolean splatterIconsReady;
    private boolean searchIconsReady;
    private String lastRouteGroup;
    private String lastPoiGroup;
    /**
     * Registered in onSurfaceCreated and unregistered in surfaceDestroyed; routes search results
     * and company lists from the event bus to showSearchResults and showSplatters.
     */
    private EventSubscriber eventSubscriber = new EventSubscriber() {
        public void onEventMainThread(SearchResultHolder event) {
            showSearchResults(event.getResults());
        }

        public void onEventMainThread(CompanyListHolder event) {
            showSplatters(event.getCompanies());
        }
    };

    /**
     * Native ids from createComposite, in the order loadConfiguration created them; onDrawFrame
     * renders in this order and findCompositeAt scans it from the end.
     */
    protected volatile ArrayList<Integer> compositeIds = new ArrayList<Integer>();
    /**
     * Ids listed here are skipped by findCompositeAt and left out of the visible count and list.
     */
    protected volatile ArrayList<Integer> hiddenCompositeIds = new ArrayList<Integer>();
    /**
     * Touch area for composite 1, tested against the y-flipped coordinates from sendTouchEvent, so
     * it covers the right quarter of the bottom third of the screen.
     */
    protected Rect minimapRect;
    protected CameraChangeListener cameraMoveListener;
    protected String initialSettingsJson;
    protected String configuration = null;
    protected GestureDetector gestureDetector = null;
    protected ScaleGestureDetector scaleDetector = null;
    /**
     * Boxed flag that also serves as the monitor of the synchronized blocks; true from
     * onSurfaceCreated until surfaceDestroyed or the GL task queued by onPause, and while false,
     * commands and bitmaps are queued.
     */
    protected Boolean surfaceReady = false;
    protected Handler handler;
    /**
     * One options object per composite, created empty in loadConfiguration and filled by
     * cameraPositionChange callbacks.
     */
    protected Map<Integer, CameraPositionChangeOptions> cameraOptionsById;
    ScaleCallbacks scaleGestureListener;
    private MapFlagListener mapClickListener;
    /**
     * Set from the provider's default box by fetchBoundingBox and used by jumpToBoundingBox.
     */
    private DisplayBoundingBox boundingBox;
    private BoundingBoxCalculator boundingBoxProvider;
    /**
     * Per-composite flag, true while a move started with animating=true waits for its camera
     * callback; SparseBooleanArray returns false for absent keys, so unknown composites count as
     * idle.
     */
    volatile SparseBooleanArray animationFlags;
    /**
     * Makes code 8 go out once at the start of a gesture and code 7 once on ACTION_UP.
     */
    private boolean touchInProgress = false;
    /**
     * Commands issued before the surface is ready; flushPendingCommands replays them in insertion
     * order.
     */
    private Vector<PendingCommand> queuedCommands = new Vector<PendingCommand>();

    /**
     * Search and splatter JSON held until loadIconGroups runs with the surface ready.
     */
    private Vector<PendingCommand> waitingIconCommands = new Vector<PendingCommand>();
    /**
     * Bitmaps given to setPoiGroupBitmap before the surface is ready; on flush each is applied to
     * every composite.
     */
    private Vector<MarkerIcon> queuedBitmaps = new Vector<MarkerIcon>();

    /**
     * Listeners kept free of equal duplicates by addListener, told onStart once by flushListeners
     * and then dropped.
     */
    private Vector<MapInteractionListener> listeners;

    /**
     * In edit mode the GL, gesture and handler setup is skipped, so handler and the detectors stay
     * null, but the collections and bounding box provider are always created.
     */
    public MyvrMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            final ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            final ConfigurationInfo configurationInfo = activityManager
                    .getDeviceConfigurationInfo();
            // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means ES 2.0
            // and any higher version also passes.
            final boolean supportsExOpenGLES = configurationInfo.reqGlEsVersion >= 0x20000;

            if (supportsExOpenGLES) {
                setEGLContextClientVersion(2);
            } else {
                setEGLContextClientVersion(1);
            }
            setFocusableInTouchMode(true);

            // On the emulator it asks for RGB565 with no alpha, a 16-bit depth buffer and an 8-bit
            // stencil; elsewhere setEGLConfigChooser(true) takes the default config with a depth
            // buffer.
            if (CoreApplication.isEmulator()) {
                setEGLConfigChooser(5, 6, 5, 0, 16, 8);
            } else {
                setEGLConfigChooser(true);
            }
            setRenderer(this);
            // Frames are drawn only after requestRender, which onRender calls when the native
            // engine asks for a known composite.
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            gestureDetector = new GestureDetector(context, new MapGestureListener(this));
            scaleDetector = new ScaleGestureDetector(context, new MapScaleListener(this));
            handler = new Handler();
        }
        cameraOptionsById = new HashMap<Integer, CameraPositionChangeOptions>();
        boundingBoxProvider = new BoundingBoxCalculator();
        animationFlags = new SparseBooleanArray();
        listeners = new Vector<MapInteractionListener>();
    }

    /**
     * Each listener fires once per registration, because the set is emptied right after the
     * onStart calls.
     */
    final void flushListeners() {
        notifyAndClearListeners();
    }

    public void setScaleGestureListener(ScaleCallbacks listener) {
        this.scaleGestureListener = listener;
    }

    public void setMapClickListener(MapFlagListener listener) {
        this.mapClickListener = listener;
    }

    @Override
    public synchronized boolean onTouchEvent(final MotionEvent e) {
        if (surfaceReady) {
            if (!touchInProgress) {
                sendTouchEvent(e, 8);
                touchInProgress = true;
            }
            if (e.getAction() == MotionEvent.ACTION_UP && touchInProgress) {
                sendTouchEvent(e, 7);
                touchInProgress = false;
            }
            scaleDetector.onTouchEvent(e);
            gestureDetector.onTouchEvent(e);
            return true;
        }
        return false;
    }

    @Override
    public synchronized void onDrawFrame(final GL10 gl) {
        if (surfaceReady) {
            for (Integer compositeId : compositeIds) {
                Native.getInstance().render(compositeId);
            }
        }

    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        if (surfaceReady) {
            for (Integer compositeId : compositeIds) {
                Native.getInstance().size(compositeId, 0, 0, getWidth(), getHeight());
            }
            CoreApplication.getEventBus().post(new SurfaceChangedEvent());
            SelvimexLog.debug("CORE_MYVR_MAP",
                    "MyvrMapView: onSurfaceChanged() width: " + width + " height: " + height);
        }
    }

    /**
     * Frees each native composite and empties the id list; cameraOptionsById keeps its entries
     * until loadConfiguration clears them.
     */
    public void destroyComposites() {
        SelvimexLog.debug("CORE_MYVR_MAP", "Destroying map composites");
        for (Integer compositeId : compositeIds) {
            Native.getInstance().destroyComposite(compositeId);
        }
        compositeIds.clear();
    }

    /**
     * onPause calls this on the GL thread after destroyComposites; the next onSurfaceCreated
     * starts the instance again through initializeJSON.
     */
    final void destroyInstance() {
        SelvimexLog.debug("CORE_MYVR_MAP", "Destroying map instance");
        Native.getInstance().destroy();
    }

    @Override
    public synchronized void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        SelvimexLog.debug("CORE_MYVR_MAP", "++++++ Surface created +++++");
        SelvimexLog.debug("CORE_MYVR_MAP", "is surface valid = " + surfaceReady);

        synchronized (surfaceReady) {
            Native.setAssetManager(getContext().getAssets());
            Native.getInstance().initializeJSON(initialSettingsJson);
            Native.getInstance().size(Native.ALL, 0, 0, getWidth(), getHeight());
            if (configuration != null) {
                SelvimexLog.debug("CORE_MYVR_MAP", "onSurfaceCreated loading configuration");
                loadConfiguration(configuration);
            } else {
                SelvimexLog.debug("CORE_MYVR_MAP", "onSurfaceCreated. NOT loading configuration");
            }

            // touch area used for composite 1
            quarterWidth = getWidth()/4;
            // Example: in a 1080x1920 view, quarterWidth is 270, thirdHeight is 640, rightEdge is
            // 810 and minimapRect is (810, 0, 1080, 640).
            thirdHeight = getHeight()/3;
            rightEdge = getWidth() - quarterWidth;
            minimapRect = new Rect(rightEdge, 0, getWidth(), thirdHeight);

            handler.post(refreshTask);
            surfaceReady = true;
            loadIconGroups();
            // onSurfaceCreated can run more than once for the same view, so the subscriber is
            // registered only when the bus does not already hold it.
            if (!CoreApplication.getEventBus().isRegistered(eventSubscriber)) {
                CoreApplication.getEventBus().register(eventSubscriber);
            }
        }
    }

    @Override
    public synchronized void surfaceDestroyed(final SurfaceHolder holder) {
        SelvimexLog.debug("CORE_MYVR_MAP", "++++++ Surface destroyed +++++");
        synchronized (surfaceReady) {
            surfaceReady = false;
            CoreApplication.getEventBus().unregister(eventSubscriber);
        }
        super.surfaceDestroyed(holder);
    }

    @Override
    public void onResume() {
        Native.getInstance().registerRenderer(this);
        Native.getInstance().registerCallbackReceiver(this);
        loadIconGroups();
        super.onResume();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putString("configuration", configuration);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        // Expects the Bundle written by onSaveInstanceState; the parent state is unwrapped from
        // the "instanceState" key.
        final Bundle bundle = (Bundle) state;
        configuration = bundle.getString("configuration");

        super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
    }

    @Override
    public void onPause() {
        splatterIconsReady = searchIconsReady = false;

        handler.removeCallbacksAndMessages(null);
        animationFlags.clear();
        Native.getInstance().unregisterCallbackReceiver(this);
        Native.getInstance().unregisterRenderer(this);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                synchronized (surfaceReady) {
                    surfaceReady = false;
                    handler.removeCallbacksAndMessages(null);
                    destroyComposites();
                    destroyInstance();
                    SelvimexLog.debug("CORE_MYVR_MAP", "destroyInstance() and map launched");
                }
            }
        });

        super.onPause();
    }

    @Override
    public void onRender(final int compositeId) {
        if (surfaceReady) {
            if (compositeIds != null && compositeIds.contains(compositeId)) {
                requestRender();
            }
        }
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    /**
     * Each top-level key that starts with "composite" gets a new native composite, empty camera
     * options, and its JSON array executed on it. For example, keys composite0 and composite1
     * create two composites. A parse error, or an error on any key, is logged and ends the load,
     * keeping the composites already made. A createComposite result of -1 skips the key, and
     * compositeIds is not cleared here.
     */
    public void loadConfiguration(String configuration) {
        SelvimexLog.debug("CORE_MYVR_MAP", "Loading myvr configuration: " + configuration);
        JSONObject json;
        try {
            json = new JSONObject(configuration);
        } catch (Exception e) {
            SelvimexLog.error("CORE_MYVR_MAP", e.toString());
            return;
        }
        cameraOptionsLock.lock();
        try {
            cameraOptionsById.clear();
            final JSONArray jsonNames = json.names();
            for (int i = 0; i < jsonNames.length(); i++) {
                try {
                    final String name = jsonNames.getString(i);
                    if (name.startsWith("composite")) {
                        final JSONArray jsonCommands = json.getJSONArray(name);
                        final Integer compositeId = Native.getInstance().createComposite();
                        if (compositeId != -1) {
                            compositeIds.add(compositeId);
                            cameraOptionsById.put(compositeId, new CameraPositionChangeOptions());
                            SelvimexLog.debug("CORE_MYVR_MAP", "mCameraPositionChangeOptions size: "
                                    + cameraOptionsById.size());
                            final String result = Native.getInstance().execute(compositeId,
                                    jsonCommands.toString());

                            SelvimexLog.debug("CORE_MYVR_MAP", "Composite added with id: "
                                    + compositeId + " at position: " + compositeIds.indexOf(compositeId) + " with result: " + result);
                        }
                    }
                } catch (Exception e) {
                    SelvimexLog.error("CORE_MYVR_MAP", e.toString());
                    return;
                }
            }
        } finally {
            cameraOptionsLock.unlock();
        }
    }

    /**
     * Does nothing until the surface is ready. It replays queued commands in order, then applies
     * queued bitmaps to every composite, holding each queue's monitor so concurrent adds wait
     * until the queue is cleared.
     */
    public void flushPendingCommands() {
        if (surfaceReady) {
            synchronized (queuedCommands) {
                for (PendingCommand pending : queuedCommands) {
                    executeRequest(pending);
                }
                queuedCommands.removeAllElements();
            }

            synchronized (queuedBitmaps) {
                for (MarkerIcon bitmap : queuedBitmaps) {
                    for (Integer compositeId : compositeIds) {
                        Native.getInstance().setPOIGroupBitmap(compositeId, bitmap.iconId, bitmap.iconName, bitmap.iconBitmap);
                    }
                }
                queuedBitmaps.removeAllElements();
            }
        }
    }

    public synchronized boolean isSurfaceReady() {
        return surfaceReady.booleanValue();
    }

    public synchronized String executeForAllComposites(final String commands) {
        return executeCommand(Native.ALL, commands);
    }

    /**
     * When the surface is ready, the queue is flushed first so earlier deferred commands run
     * before this one. Otherwise the command is queued and null is returned, so callers see null
     * for any deferred command.
     */
    public synchronized String executeCommand(final int compositeId, final String commands) {
        String result = null;
        synchronized (surfaceReady) {
            if (surfaceReady) {
                flushPendingCommands();
                result = executeRequest(new PendingCommand(compositeId, commands));
            } else {
                synchronized (queuedCommands) {
                    queuedCommands.add(new PendingCommand(compositeId, commands));
                }
            }
        }

        return result;
    }

    /**
     * Sends a camera or layer command to one composite (or Native.ALL).
     */
    public void updateCameraOptions(int compositeId, String commands) {
        executeCommand(compositeId, commands);
    }

    void sendString(String commands) {
        executeForAllComposites(commands);
    }

    /**
     * Linear equals scan; an equal listener already present leaves the set unchanged.
     */
    public void addListener(MapInteractionListener listener) {
        for(MapInteractionListener item : listeners) {
            if(item.equals(listener)) {
                return;
            }
        }
        listeners.add(listener);
    }

    public void removeListener(MapInteractionListener listener) {
        listeners.remove(listener);
    }

    private void notifyAndClearListeners() {
        for(MapInteractionListener listener : listeners) {
            listener.onStart();
        }
        listeners.removeAllElements();
    }

    /**
     * For Native.ALL the commands run on every composite and only the last composite's result is
     * returned, or null when there are none. With ids [0, 1], the result comes from composite 1.
     */
    private String executeRequest(PendingCommand request) {
        String result = null;
        synchronized (surfaceReady) {
            if (request.getCompositeId() == Native.ALL) {
                for (Integer compositeId : compositeIds) {
                    result = Native.getInstance().execute(compositeId, request.getCommands());
                }
            } else {
                result = Native.getInstance().execute(request.getCompositeId(), request.getCommands());
            }
        }
        return result;
    }

    /**
     * Static, so the asset manager can be handed to Native before any view exists;
     * onSurfaceCreated sets it again from the view's context.
     */
    public static void setAssetNativeManager(AssetManager assetNativeManager) {
        Native.setAssetManager(assetNativeManager);
    }

    public void showPoi(PoiLocationData poiLocation) {
        final String result = executeForAllComposites(PoiIconJsonBuilder.buildIconsJson(poiLocation));
        SelvimexLog.debug("CORE_MYVR_MAP", "showSinglePOIOnMap. execute result: " + result);
    }

    /**
     * The JSON is built at once, but it waits in waitingIconCommands until loadIconGroups has run;
     * otherwise it goes to every composite through the normal queueing.
     */
    public void showSearchResults(List<? extends SearchResult> searchResults) {
        String json = PoiIconJsonBuilder.searchResultsToJson(searchResults);
        if (searchIconsReady) {
            final String result = executeForAllComposites(json);
            SelvimexLog.debug("CORE_MYVR_MAP", "showSearchResult. execute result: " + result);
        } else {
            PendingCommand command = new PendingCommand(Native.ALL, json);
            waitingIconCommands.add(command);
            SelvimexLog.debug("CORE_MYVR_MAP", "showSearchResult : Waiting for icon groups initialization");
        }
    }

    private void showSplatters(List<CompanySplatter> splatters) {
        String json = PoiIconJsonBuilder.splattersToJson(splatters);
        if (splatterIconsReady) {
            String result = executeForAllComposites(json);
            SelvimexLog.debug("CORE_MYVR_MAP", "showSplattersOnMap. execute result: " + result);
        } else {
            PendingCommand command = new PendingCommand(Native.ALL, json);
            waitingIconCommands.add(command);
            SelvimexLog.debug("CORE_MYVR_MAP", "showSplattersOnMap : Waiting for icon groups initialization");
        }
    }

    public void setBoundingBox(final DisplayBoundingBox boundingBox) {
        moveToBoundingBox(boundingBox, TransitionType.JUMP);
    }

    public void moveToBoundingBox(DisplayBoundingBox boundingBox, TransitionType transition) {
        executeForAllComposites(MapDisplayJsonBuilder.boundingBoxJson(boundingBox, transition));
    }

    /**
     * Fixed 1000 ms duration; z of 0 or less falls back to zoom 15.
     */
    public void moveToLocation(final Location location, int z, boolean animating) {
        moveTo(location.getLongitude(),location.getLatitude(), 1000, zoomOrDefault(z), animating);
    }

    /**
     * Always zoom 15 and 1000 ms, with instant set to true.
     */
    public void moveToWaypoint(final Waypoint waypoint, boolean animating) {
        moveCompositeTo(Native.ALL, waypoint.getLongitude(),waypoint.getLatitude(), 1000, 15, animating, true);
    }

    public void moveToLocation(final Location location, boolean animating) {
        moveTo(location.getLongitude(),location.getLatitude(), 1000, 15, animating);
    }

    public void moveTo(final double longitude, final double latitude, final int z, final boolean animating) {
        moveTo(longitude, latitude, 1000, zoomOrDefault(z), animating);
    }

    public void moveTo(final double longitude, final double latitude, final boolean animating) {
        moveTo(longitude, latitude, 1000, 15, animating);
    }

    public void moveTo(double longitude, double latitude, int milliseconds, int z, final boolean animating) {
        moveCompositeTo(Native.ALL, longitude, latitude, milliseconds, z, animating, true);
    }

    /**
     * A single composite moves only if it is not animating. Native.ALL moves only if no composite
     * is animating, and then sets the flag of every composite already in animationFlags. A blocked
     * move is dropped silently; for example, while composite 2's flag is true, a move of 2 does
     * nothing until its camera callback clears the flag.
     */
    public void moveCompositeTo(int compositeId, double longitude, double latitude, int milliseconds, int z, boolean animating, boolean instant) {
        if (compositeId != Native.ALL) {
            if (!isAnimating(compositeId)) {
                animationFlags.put(compositeId, animating);
                moveCompositeTo(compositeId, longitude, latitude, milliseconds, z, instant);
            }
        } else {
            if  (!anyAnimating()) {
                for (int i = 0; i < animationFlags.size(); i++) {
                    final int key = animationFlags.keyAt(i);
                    animationFlags.put(key, animating);
                }
                moveCompositeTo(compositeId, longitude, latitude, milliseconds, z, instant);
            }
        }
    }

    /**
     * Sets the known animation flags to false, so this move never blocks later ones.
     */
    public void moveTo(final double longitude, final double latitude, final int duration) {
        moveCompositeTo(Native.ALL, longitude, latitude, duration, false);
    }

    /**
     * Same gating as the zoom variant, but sends position JSON with no zoom and with instant
     * always true.
     */
    public void moveCompositeTo(int compositeId, double longitude, double latitude, int duration, boolean animating) {
        if (compositeId != Native.ALL) {
            if (!isAnimating(compositeId)) {
                animationFlags.put(compositeId, animating);
                moveCompositeTo(compositeId, longitude, latitude, duration);
            }
        } else {
            if  (!anyAnimating()) {
                for (int i = 0; i < animationFlags.size(); i++) {
                    final int key = animationFlags.keyAt(i);
                    animationFlags.put(key, animating);
                }
                moveCompositeTo(compositeId, longitude, latitude, duration);
            }
        }
    }

    /**
     * Refreshes boundingBox from the provider's default before jumping, so any earlier box is
     * replaced.
     */
    public void jumpToBoundingBox() {
        fetchBoundingBox();
        executeForAllComposites(MapDisplayJsonBuilder.boundingBoxJson(this.boundingBox, TransitionType.JUMP));
    }

    /**
     * Sends the remove-icons JSON for the named group to every composite.
     */
    public void applyPoiGroup(String poiGroup) {
        executeForAllComposites(PoiIconJsonBuilder.removeIconsJson(poiGroup));
    }

    /**
     * Sends the GPS marker JSON first, then the GPS icon JSON.
     */
    public void showLocation(Location location) {
        executeForAllComposites(PoiIconJsonBuilder.gpsMarkerJson(location));
        executeForAllComposites(PoiIconJsonBuilder.gpsIconJson(location));
    }

    /**
     * Hides the GPS marker, removes the GPS icon, then clears the saved route and POI group names.
     */
    public void clearSearchResults() {
        executeForAllComposites(PoiIconJsonBuilder.gpsMarkerHideJson());
        executeForAllComposites(PoiIconJsonBuilder.removeGpsIconJson());
        resetSavedGroups();
    }

    private void resetSavedGroups() {
        lastRouteGroup = lastPoiGroup = null;
    }

    public void enablePrimaryGroups() {
        applyPoiGroup("PoiGroupCompany");
        applyPoiGroup("PoiGroupPerson");
        applyPoiGroup("PoiGroupLocation");
    }

    public void enableRouteGroups() {
        applyPoiGroup("PoiGroupRoute");
        applyPoiGroup("PoiGroupRouteStart");
        applyPoiGroup("PoiGroupRouteEnd");
        applyPoiGroup("PoiGroupRouteVia");
    }

    /**
     * Builds 14 group definitions for the density bucket chosen from HDPI and sends each to all
     * composites, queued if the surface is not ready. The ready flags are set either way, but
     * waiting icon commands are replayed only when the surface is ready and otherwise stay for a
     * later call.
     */
    public void loadIconGroups() {
        Density density = DensityUtils.pickDensityBucket(Density.HDPI);
        PoiIconJsonBuilder builder = new PoiIconJsonBuilder(density);
        executeForAllComposites(builder.companyGroupJson());
        executeForAllComposites(builder.personGroupJson());
        executeForAllComposites(builder.locationGroupJson());
        executeForAllComposites(builder.routeGroupJson());
        executeForAllComposites(builder.routeStartGroupJson());
        executeForAllComposites(builder.routeEndGroupJson());
        executeForAllComposites(builder.stationGroupJson());
        executeForAllComposites(builder.routeViaGroupJson());
        executeForAllComposites(builder.gpsGroupJson());
        executeForAllComposites(builder.publicRouteStartGroupJson());
        executeForAllComposites(builder.publicRouteEndGroupJson());
        executeForAllComposites(builder.longHoldGroupJson());
        executeForAllComposites(builder.companySplatterGroupJson());
        executeForAllComposites(builder.selectedGroupJson());
        splatterIconsReady = searchIconsReady = true;

        if (surfaceReady) {
            synchronized (waitingIconCommands) {
                for (PendingCommand pending : waitingIconCommands) {
                    executeRequest(pending);
                }
                waitingIconCommands.removeAllElements();
            }
        }
    }

    /**
     * All eight fields are required; any missing or mistyped one turns the JSONException into a
     * MyVrError. Runs on the handler thread and ends in a local broadcast.
     */
    public void onPoiClicked(JSONObject jsonOptions) {
        try {
            final boolean cluster = jsonOptions.getBoolean("cluster");
            final String data = jsonOptions.getString("data");
            final String group = jsonOptions.getString("group");
            final int id = jsonOptions.getInt("id");
            final String name = jsonOptions.getString("name");
            final int state = jsonOptions.getInt("state");
            final Double latitude = jsonOptions.getDouble("latitude");
            final Double longitude = jsonOptions.getDouble("longitude");
            SelvimexLog.info("CORE_MYVR_MAP", "broadcasting clicks on group: %s, latitude: %s, longitude: %s, id: %s, data: %s", group, latitude, longitude, id, data);

            broadcastPoiClick(new PoiClickOptions(cluster, data, group, id, name, state, latitude, longitude));
        } catch (JSONException e) {
            throw new MyVrError("MyvrMapView: Poi click options are invalid");
        }
    }

    /**
     * Scans from the last composite to the first, skipping hidden ones. Composite 1 matches only
     * inside minimapRect; any other matches anywhere in the view, with y up to the height
     * included. With ids [0, 1] in a 1080x1920 view, (900, 100) gives 1 and (100, 100) gives 0. If
     * nothing matches, it logs and returns -1.
     */
    public int findCompositeAt(int x, int y) {
        for(int i = compositeIds.size()-1; i >= 0 ; i--) {
            int compositeId = compositeIds.get(i);
            if(isHidden(compositeId)) {
                continue;
            }
            if(compositeId == 1 ? minimapRect.contains(x, y) : x >= 0 && x < getWidth() && y >= 0 && y <= getHeight()) {
                return compositeId;
            }
        }

        SelvimexLog.error("CORE_MYVR_MAP", String.format("Failed to find composite id for coordinate %d,%d", x, y));
        return -1;
    }

    public int getNumberOfVisibleComposites() {
        int visible = 0;
        for(Integer id : compositeIds) {
            if(!hiddenCompositeIds.contains(id)) {
                visible++;
            }
        }
        return visible;
    }

    /**
     * Returns a new list in compositeIds order, so changing it leaves the view's state alone.
     */
    public ArrayList<Integer> getVisibleComposites() {
        ArrayList<Integer> visible = new ArrayList<Integer>();
        for(Integer id : compositeIds) {
            if(!hiddenCompositeIds.contains(id)) {
                visible.add(id);
            }
        }
        return visible;
    }

    protected boolean isHidden(int compositeId) {
        return hiddenCompositeIds.contains(compositeId);
    }

    /**
     * Looks up the options under the lock, then fills them outside it from the callback's zoom,
     * position, bounds and z. It passes the current animation flag to the listener and then clears
     * the flag so the composite accepts moves again. A missing key stops at that point, keeping
     * the fields already set and skipping the listener call and the flag reset. Unknown composites
     * are ignored.
     */
    private void updateCameraOptions(int compositeId, JSONObject json) {
        try {
            CameraPositionChangeOptions options;
            cameraOptionsLock.lock();
            try {
                options = cameraOptionsById.get(compositeId);
            } finally {
                cameraOptionsLock.unlock();
            }

            if (options != null) {
                options.setZoom(json.getDouble("zoom"));
                options.setLatitude(json.getDouble("latitude"));
                options.setLongitude(json.getDouble("longitude"));
                options.setAabbMinLatitude(json.getDouble("aabb-min-latitude"));
                options.setAabbMinLongitude(json.getDouble("aabb-min-longitude"));
                options.setAabbMaxLatitude(json.getDouble("aabb-max-latitude"));
                options.setAabbMaxLongitude(json.getDouble("aabb-max-longitude"));
                options.setZ(json.getDouble("z"));
                if (cameraMoveListener != null) {
                    cameraMoveListener.onCameraPositionChanged(compositeId, options, animationFlags.get(compositeId));
                }
                animationFlags.put(compositeId, false);
            }
        } catch (JSONException jsonException) {
            // if the json object does not have the properties, we do nothing
        }
    }

    public void setCameraMoveListener(CameraChangeListener listener) {
        cameraMoveListener = listener;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app registered for the
     * POI_CLICK action get it.
     */
    private void broadcastPoiClick(final PoiClickOptions poiClickOptions) {
        final Intent intent = new Intent();
        PoiClickOptions.writePoiClickOptionsToIntent(intent, poiClickOptions);
        intent.setAction("com.selvimex.core.android.map.myvr.POI_CLICK");
        SelvimexLog.debug("CORE_MYVR_MAP", "POI_CLICK_BROADCAST_ACTION sent");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public void fetchBoundingBox() {
        boundingBox = boundingBoxProvider.defaultBoundingBox();
    }

    /**
     * When ready, pending work is flushed first and the bitmap goes to one composite or, for
     * Native.ALL, to each. Otherwise the result of Bitmap.createBitmap(bitmap) is queued, and on
     * flush it goes to every composite whatever id was passed.
     */
    public synchronized void setPoiGroupBitmap(int compositeId, final int iconId, final String iconName, Bitmap bitmap) {
        if (surfaceReady) {
            flushPendingCommands();
            if(compositeId == Native.ALL) {
                for(Integer id : compositeIds) {
                    Native.getInstance().setPOIGroupBitmap(id, iconId, iconName, bitmap);
                }
            } else {
                Native.getInstance().setPOIGroupBitmap(compositeId, iconId, iconName, bitmap);
            }
        } else {
            queuedBitmaps.add(new MarkerIcon(this, iconId, iconName, Bitmap.createBitmap(bitmap)));
        }
    }

    public synchronized void setPoiGroupBitmapForAll(int iconId, String iconName, Bitmap bitmap) {
        setPoiGroupBitmap(Native.ALL, iconId, iconName, bitmap);
    }

    /**
     * Returns composite 0's options, or null if no composite has id 0.
     */
    public CameraPositionChangeOptions getCameraPositionChangeOptions() {
        return getCameraOptions(0);
    }

    public CameraPositionChangeOptions getCameraOptions(int compositeId) {
        cameraOptionsLock.lock();
        try {
            return cameraOptionsById.get(compositeId);
        } finally {
            cameraOptionsLock.unlock();
        }
    }

    @Override
    public void onCallback(final int compositeId, final JSONObject jsonResponse) {
        try {

            final String action = jsonResponse.getString("action");
            handler.post(() -> dispatchMapClick(action));

            if (action.equals("poiClicked")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            onPoiClicked(jsonResponse.getJSONObject("options"));
                        } catch (JSONException innerException) {
                            throw new MyVrError("Fatal error: MyVR JSONObject does not include a valid action or options tag");
                        }
                    }
                });
            } else if (action.equals("cameraPositionChange")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateCameraOptions(compositeId, jsonResponse.getJSONObject("options"));
                        } catch (JSONException innerException) {
                            throw new MyVrError("Fatal error: MyVR JSONObject does not include a valid action or options tag\n" + innerException.getMessage());
                        }
                    }
                });
            }
        } catch (JSONException exception) {
            throw new MyVrError("Fatal error: MyVR JSONObject does not include a valid action or options tag");
        }
    }

    private void dispatchMapClick(String action) {
        mapClickListener.onChanged(action.equals("poiClicked"));
    }

    public String getInitialSettingsJson() {
        return initialSettingsJson;
    }

    public void setInitialSettingsJson(String initialSettingsJson) {
        this.initialSettingsJson = initialSettingsJson;
    }

    public ArrayList<Integer> getCompositeIds(){
        return compositeIds;
    }

    /**
     * Flips y so 0 is the bottom edge; in a 1920-pixel-high view a touch at y 100 becomes 1820.
     * The event is dropped when no composite lies under the point.
     */
    private void sendTouchEvent(MotionEvent e, int action) {
        final float x = e.getX();
        final float y = getHeight() - e.getY();

        int compositeId = findCompositeAt((int)x, (int)y);
        if(compositeId != -1) {
            Native.getInstance().inputEvent(compositeId, action, x, y, 0.0f, 0.0f, 0.0f);
        }
    }

    public boolean isAnimating(int compositeId) {
        return animationFlags.get(compositeId);
    }

    /**
     * Stops at the first flagged composite; an empty array gives false.
     */
    private boolean anyAnimating() {
        boolean result = false;
        for (int i = 0; i < animationFlags.size(); i++) {
            if (isAnimating(animationFlags.keyAt(i))) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * positionJson takes latitude before longitude, so the arguments are swapped here on purpose
     * to match it.
     */
    private void moveCompositeTo(int compositeId, double longitude, double latitude, int milliseconds, int z, boolean instant) {
        executeCommand(compositeId, MapDisplayJsonBuilder.positionJson(latitude, longitude, milliseconds, z, instant));
    }

    private void moveCompositeTo(int compositeId, double longitude, double latitude, int milliseconds) {
        executeCommand(compositeId, MapDisplayJsonBuilder.positionJson(latitude, longitude, milliseconds, true));
    }

    /**
     * Values of 0 or less become zoom 15; 12 stays 12 and -1 becomes 15.
     */
    private int zoomOrDefault(int z) {
        return z <= 0 ? 15 : z;
    }

}
