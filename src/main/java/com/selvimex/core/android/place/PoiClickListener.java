/*
 * Click listener for the turn-by-turn button. It holds the binder, item and location given to
 * create, and on a click passes them, with the clicked view, to openRoute, which selects the item
 * and starts navigation.
 */
package com.selvimex.core.android.place;

import android.location.Location;
import android.view.View;

import com.selvimex.core.android.nameaddress.PoiItem;

final class PoiClickListener implements View.OnClickListener
{
    private final PoiDetailBase poiDetail;
    private final PoiItem poi;
    private final Location location;

    private PoiClickListener(PoiDetailBase poiDetail, PoiItem poi, Location location) {
        this.poiDetail = poiDetail;
        this.poi = poi;
        this.location = location;
    }

    public static View.OnClickListener create(PoiDetailBase onPoiSelected, PoiItem poi, Location location) {
        return new PoiClickListener(onPoiSelected, poi, location);
    }

    @Override
    public void onClick(View v) {
        poiDetail.openRoute(poi, location, v);
    }
}
