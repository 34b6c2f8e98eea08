package com.selvimex.core.android.map.myvr.waypoint;

import android.util.Log;

import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.MyvrUtilities;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.util.JacksonMapper;
import com.myVR.mMap.Native;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Asks the map for the position under a screen point and parses the reply as a Waypoint.
 */
public class WaypointLookup {

    public static final String TAG = WaypointLookup.class.getName();

    WaypointCallback callback;

    public void requestWaypoint(MyvrMapView mapView, int x, int y, WaypointCallback callback) {

        // Despite its name, this takes the same path as requestWaypointAsync, querying all
        // composites.
        requestWaypointAsync(mapView, Native.ALL, x, y, callback);
    }

    public void requestWaypointAsync(MyvrMapView mapView, int composite, int x, int y, WaypointCallback callback) {
        String query = runQuery(mapView, composite, x, y);
        // The task runs only when isBlank returns false; otherwise the callback is never called.
        if (!StringUtils.isBlank(query)) {
            // Each task gets its own lookup holding its callback, so a newer request does not
            // replace the callback of a task still running.
            this.callback = callback;
            WaypointLookup taskLookup = new WaypointLookup();
            taskLookup.callback = callback;
            new WaypointTask(taskLookup).execute(query);
        }
    }

    /**
     * Parses on the calling thread. Returns null if the surface is not ready, isBlank returns true, or
     * parsing fails.
     */
    public Waypoint getWaypoint(MyvrMapView mapView, int composite, int x, int y) {
        String query = runQuery(mapView, composite, x, y);
        Waypoint wp = null;
        if (!StringUtils.isBlank(query)) {
            try {
                wp = JacksonMapper.getMapper().readValue(query, Waypoint.class);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return wp;
    }

    private String runQuery(MyvrMapView mapView, int composite, int x, int y) {
        // Null here means only that the surface is not ready; a null reply from executeCommand
        // throws instead.
        if (!mapView.isSurfaceReady()) {
            return null;
        }
        Map<String, Object> query = buildScreenPositionQuery(x, y);

        return sendQuery(composite, mapView, query);
    }

    private Map<String, Object> buildScreenPositionQuery(int x, int y) {
        Map<String, Object> position = new HashMap<String, Object>();
        position.put("x", x);
        position.put("y", y);

        Map<String, Object> getPosition = new HashMap<String, Object>();
        getPosition.put("getPositionForScreenCoordinate", position);

        // The result is
        // {"executeOnLayer":{"query":{"getPositionForScreenCoordinate":{"x":x,"y":y}}}}.
        return MyvrUtilities.wrapInExecuteOnLayer(getPosition);
    }

    private String sendQuery(int composite, MyvrMapView mapView, Map<String, Object> query) {
        String key = mapView.executeCommand(composite, MyvrUtilities.toJson(query));
        if (key == null) {
            throw new IllegalStateException("execute Key was null. composite: " + composite);
        }
        return key;
    }

}
