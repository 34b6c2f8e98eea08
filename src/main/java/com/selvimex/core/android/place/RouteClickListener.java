/*
 * Click listener for the in-app route button, which is attached only when the target location
 * passes the non-zero coordinate check. On a click it calls onRouteRequest, which defers opening
 * route search through RouteCallback.
 */
package com.selvimex.core.android.place;

import android.location.Location;
import android.view.View;

import com.selvimex.core.android.nameaddress.PoiItem;

final class RouteClickListener implements View.OnClickListener
{
    private final PoiDetailBase poiDetail;
    private final Location location;
    private final PoiItem poi;

    private RouteClickListener(PoiDetailBase poiDetail, Location location, PoiItem poi) {
        this.poiDetail = poiDetail;
        this.location = location;
        this.poi = poi;
    }

    public static View.OnClickListener create(PoiDetailBase poiDetail, Location location, PoiItem poi) {
        return new RouteClickListener(poiDetail, location, poi);
    }

    @Override
    public void onClick(View v) {
        poiDetail.onRouteRequest(location, poi, v);
    }
}
