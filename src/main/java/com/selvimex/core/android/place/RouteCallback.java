/*
 * Deferred completion for in-app route search. onRouteRequest hands it to the callback's
 * runDeferred, and when onDone fires it opens route search for the stored location and item
 * through openMapNavigation.
 */
package com.selvimex.core.android.place;

import android.location.Location;

import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.nameaddress.PoiItem;

final class RouteCallback implements Completion
{
    private final PoiDetailBase poiDetail;
    private final Location location;
    private final PoiItem poi;

    private RouteCallback(PoiDetailBase poiDetail, Location location, PoiItem poi) {
        this.poiDetail = poiDetail;
        this.location = location;
        this.poi = poi;
    }

    public static Completion create(PoiDetailBase poiDetail, Location location, PoiItem poi) {
        return new RouteCallback(poiDetail, location, poi);
    }

    @Override
    public void onDone() {
        poiDetail.openMapNavigation(location, poi);
    }
}
