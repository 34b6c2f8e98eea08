/*
 * Click listener for the street view button, which is attached only after the StreetViewDetails
 * proved valid. It keeps those details and the item, and on a click calls onStreetViewClick, which
 * tracks analytics and opens street view if the item has an id.
 */
package com.selvimex.core.android.place;

import android.view.View;

import com.selvimex.core.android.nameaddress.PoiItem;
import com.selvimex.core.android.searchapi.generic.model.StreetViewDetails;

final class StreetViewClickListener implements View.OnClickListener
{
    private final PoiDetailBase poiDetail;
    private final StreetViewDetails details;
    private final PoiItem poi;

    private StreetViewClickListener(PoiDetailBase poiDetail, StreetViewDetails details, PoiItem poi) {
        this.poiDetail = poiDetail;
        this.details = details;
        this.poi = poi;
    }

    public static View.OnClickListener create(PoiDetailBase poiDetail, StreetViewDetails details, PoiItem poi) {
        return new StreetViewClickListener(poiDetail, details, poi);
    }

    @Override
    public void onClick(View v) {
        poiDetail.onStreetViewClick(details, poi, v);
    }
}
