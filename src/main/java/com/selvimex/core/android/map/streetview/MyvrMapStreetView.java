/*
 * Map view variant that shows a street view composite and a mini map composite on one surface.
 * loadConfiguration builds the two composites from a JSON config in a fixed order, so index 0 of
 * compositeIds is the street view and index 1 is the mini map. onSurfaceChanged relies on that
 * order to size them. Surface creation and composite callbacks are passed on to listeners the
 * activity registers, and callbacks are posted through handler.
 */
package com.selvimex.core.android.map.streetview;

import android.content.Context;
import android.util.AttributeSet;

import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.myVR.mMap.Native;

import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyvrMapStreetView extends MyvrMapView {

    private static final String CORE_MYVR_MAP_STREET_VIEW_LOG_KEY = "CORE_MYVR_MAP_STREET_VIEW";

    StreetViewCallbackListener callbackListener;
    private SurfaceCreatedListener surfaceCreatedListener;

    public MyvrMapStreetView(final Context context, final AttributeSet aSet) {
        super(context, aSet);

        // Skipped in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode()) {
            cameraOptionsById = new HashMap<>();
        }
    }

    public void setMyvrStreetViewCallbackListener(final StreetViewCallbackListener aCallbackListener) {
        callbackListener = aCallbackListener;
    }

    public void setMyvrStreetViewSurfaceCreatedListener(final SurfaceCreatedListener aSurfaceCreatedListener) {
        surfaceCreatedListener = aSurfaceCreatedListener;
    }

    @Override
    public synchronized void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        // The superclass handles the new surface first, so the listener is notified only after
        // that.
        super.onSurfaceCreated(gl, config);
        if (surfaceCreatedListener != null) {
            surfaceCreatedListener.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int w, final int h) {
        SelvimexLog.debug(CORE_MYVR_MAP_STREET_VIEW_LOG_KEY, "MyvrMapView: onSurfaceChanged() width: " + w + " height: " + h);

        // Resizes only once the surface is ready and composites exist, and exactly two are
        // expected or an Error is thrown. Composite 0 fills the whole view from the origin.
        // Composite 1 is placed at x rightEdge, y 0, with size quarterWidth by thirdHeight, the
        // same values that getMiniMapX, getMiniMapWidth and getMiniMapHeight return.
        if (surfaceReady && !compositeIds.isEmpty()) {
            if (compositeIds.size() != 2) {
                throw new Error("Composite ID count is not 2, something is wrong!");
            }

            Native.getInstance().size(compositeIds.get(0), 0, 0, getWidth(), getHeight());
            Native.getInstance().size(compositeIds.get(1), rightEdge, 0, quarterWidth, thirdHeight);
        }
    }

    @Override
    public void loadConfiguration(final String configJson) {
        SelvimexLog.debug(CORE_MYVR_MAP_STREET_VIEW_LOG_KEY, "Loading myvr streetview configuration.");

        JSONObject jObject;

        // An unparseable config is logged and the method returns before the existing composites
        // are touched.
        try {
            jObject = new JSONObject(configJson);
        } catch (final Exception e) {
            SelvimexLog.error(CORE_MYVR_MAP_STREET_VIEW_LOG_KEY, e.toString());
            return;
        }

        // Every existing composite is destroyed and the list cleared, so a reload starts from an
        // empty set.
        for (final Integer id : compositeIds) {
            Native.getInstance().destroyComposite(id);
        }

        compositeIds.clear();

        JSONArray compositesList = jObject.names();

        // The first pass handles only the key compositeStreetView, matched case-insensitively, so
        // that composite is created first. createComposite must return 0 for it or an Error is
        // thrown, and the key's JSON array of commands is then executed on the new composite.
        for (int i = 0; i < compositesList.length(); i++) {
            JSONArray commands;
            String name = null;

            try {
                name = compositesList.getString(i);

                if (StringHelper.equalsIgnoreCase("compositeStreetView", name)) {
                    commands = jObject.getJSONArray(name);
                    Integer compositeId = Native.getInstance().createComposite();
                    if (compositeId != 0) {
                        throw new Error("Street view composite id is not 0");
                    }
                    if (compositeId != Native.ALL) {
                        compositeIds.add(compositeId);
                        final String result = Native.getInstance().execute(compositeId, commands.toString());
                        SelvimexLog.debug(CORE_MYVR_MAP_STREET_VIEW_LOG_KEY, "Street view composite added with id: " + compositeId
                                + " at position: " + compositeIds.indexOf(compositeId) + " with result: " + result);
                    }
                }
            } catch (final Exception e) {
                // Any exception in either pass is logged and ends the method, keeping the
                // composites built so far and skipping the flush at the end.
                SelvimexLog.error(CORE_MYVR_MAP_STREET_VIEW_LOG_KEY, e.toString());
                return;
            }
        }

        // The second pass over the same keys picks out compositeMiniMapView, which is expected to
        // get id 1 and so lands at index 1 of compositeIds, after the street view composite.
        for (int i = 0; i < compositesList.length(); i++) {
            JSONArray commands;
            String name = null;

            try {
                name = compositesList.getString(i);

                if (StringHelper.equalsIgnoreCase("compositeMiniMapView", name)) {
                    commands = jObject.getJSONArray(name);
                    Integer compositeId = Native.getInstance().createComposite();
                    if (compositeId != 1) {
                        throw new Error("Mini map composite id is not 1");
                    }
                    if (compositeId != Native.ALL) {
                        compositeIds.add(compositeId);
                        final String result = Native.getInstance().execute(compositeId, commands.toString());
                        SelvimexLog.debug(CORE_MYVR_MAP_STREET_VIEW_LOG_KEY, "Mini map composite added with id: " + compositeId + " at position: "
                                + compositeIds.indexOf(compositeId) + " with result: " + result);
                    }
                }
            } catch (final Exception e) {
                SelvimexLog.error(CORE_MYVR_MAP_STREET_VIEW_LOG_KEY, e.toString());
                return;
            }
        }


        // Send all queued commands to executor
        flushPendingCommands();

    }

    @Override
    public void onCallback(final int compositeId, final JSONObject message) {
        // Posting through handler moves the callback off the calling thread; the listener set by
        // setMyvrStreetViewCallbackListener receives the composite id and message unchanged.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callbackListener.onCompositeCallback(compositeId, message);
            }
        });

    }

    public int getMiniMapWidth() {
        return quarterWidth;
    }

    public int getMiniMapHeight() {
        return thirdHeight;
    }

    public int getMiniMapX() {
        return rightEdge;
    }

}
