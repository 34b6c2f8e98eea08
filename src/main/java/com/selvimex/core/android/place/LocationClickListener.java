/*
 * Click listener for the public-transport button. It keeps the detail binder and the POI's
 * location, and on a click passes both, with the clicked view, to onPublicTransportClick.
 */
package com.selvimex.core.android.place;

import android.location.Location;
import android.view.View;

final class LocationClickListener implements View.OnClickListener
{
    private final PoiDetailBase poiDetail;
    private final Location location;

    private LocationClickListener(PoiDetailBase poiDetail, Location location) {
        this.poiDetail = poiDetail;
        this.location = location;
    }

    public static View.OnClickListener create(PoiDetailBase poiDetail, Location location) {
        return new LocationClickListener(poiDetail, location);
    }

    @Override
    public void onClick(View v) {
        poiDetail.onPublicTransportClick(location, v);
    }
}
