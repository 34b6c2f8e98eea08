/*
 * Receives the street view lookup result for one list position. It forwards the result, with the
 * item, holder and location last stored by setData, to the parent's bindStreetView.
 */
package com.selvimex.core.android.place;

import android.location.Location;

import com.selvimex.core.android.map.streetview.StreetViewCallback;
import com.selvimex.core.android.poi.holders.PoiViewHolder;
import com.selvimex.core.android.nameaddress.PoiItem;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;

class StreetViewHandler implements StreetViewCallback
{
    // Instances of this are passed around to hold references to original input (e.g. item etc.)
    final PoiDetailBase parent;

    private PoiItem poi;
    private PoiViewHolder holder;
    private Location location;

    StreetViewHandler(PoiDetailBase parent) {
        this.parent = parent;
    }

    /**
     * Overwritten each time the position is bound, so a late result is applied to whatever was
     * stored last.
     */
    public void setData(PoiItem item, PoiViewHolder holder, Location location) {
        poi = item;
        this.holder = holder;
        this.location = location;
    }

    @Override
    public void onResult(StreetViewResponseResult result) {
        parent.bindStreetView(result, poi, holder, location);
    }
}
