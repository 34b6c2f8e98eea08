/*
 * Holds an icon's numeric id, name and bitmap together with the map view it belongs to.
 */
package com.selvimex.core.android.map.myvr;

import android.graphics.Bitmap;

class MarkerIcon {
    /**
     * Kept final, so the icon cannot be moved to another view.
     */
    final MyvrMapView mapView;
    public int iconId;
    public String iconName;
    public Bitmap iconBitmap;

    public MarkerIcon(MyvrMapView mapView, int theId, String theName, Bitmap theBitmap) {
        this.mapView = mapView;
        iconId = theId;
        iconName = theName;
        iconBitmap = theBitmap;
    }
}
