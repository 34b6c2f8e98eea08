/*
 * Click handler for a place row's distance button. It reports the adapter's row and banner layout
 * ids, the place location captured at bind time, and the place's name-and-address string to the
 * adapter's ResultListener.
 */
package com.selvimex.core.android.search.adapter;

import android.location.Location;
import android.view.View;

import com.selvimex.core.android.searchapi.generic.model.place.Place;

class PlaceRouteClickListener implements View.OnClickListener {
    final Location targetLocation;
    final Place place;
    final PlaceResultAdapter adapter;

    PlaceRouteClickListener(PlaceResultAdapter adapter, Location targetLocation, Place place) {
        this.adapter = adapter;
        this.targetLocation = targetLocation;
        this.place = place;
    }

    @Override
    public void onClick(View view) {
        // actionListener must be non-null by the time of the click, and the name-and-address
        // string is built only on click.
        adapter.actionListener.onLocationFound(adapter.rowLayoutId, adapter.bannerRowLayoutId,
                targetLocation, place.getNameAndAddressString());
    }
}
