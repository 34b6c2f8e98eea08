/*
 * Screen and map geometry helpers: the screen size in pixels, and the map area left visible by the
 * paddings as a map BoundingBox.
 */
package com.selvimex.core.android.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.selvimex.core.android.location.BoundingBox;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.waypoint.WaypointLookup;
import com.selvimex.core.android.map.overlay.BoundingBoxCalculator;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.myVR.mMap.Native;

public class MapUtils {

    public static int[] getScreenSize() {
        DisplayMetrics displayMetrics = WindowUtils.getDisplayMetrics();
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }

    /**
     * The visible rectangle runs from the calculator's horizontal offset to its map width, and
     * from its top padding to the screen height minus its bottom padding. Its bottom-left and
     * top-right corners become waypoints, passed as top-right Y, bottom-left X, bottom-left Y,
     * top-right X.
     */
    public static BoundingBox computeMapBounds(final MyvrMapView mapView, final BoundingBoxCalculator boundingBoxCalculator) {
        int bottom = WindowUtils.getDisplayMetrics().heightPixels - boundingBoxCalculator.bottomPadding();
        int left = boundingBoxCalculator.getHorizontalOffset();
        int top = boundingBoxCalculator.topPadding();
        // The map view's context must be an Activity, or this cast throws ClassCastException.
        int right = boundingBoxCalculator.getMapWidth((Activity) mapView.getContext());
        WaypointLookup waypointLookup = new WaypointLookup();
        Waypoint bottomLeft = waypointLookup.getWaypoint(mapView, Native.ALL, left, bottom);
        Waypoint topRight = waypointLookup.getWaypoint(mapView, Native.ALL, right, top);
        return new BoundingBox(topRight.getY(), bottomLeft.getX(), bottomLeft.getY(), topRight.getX());
    }
}
