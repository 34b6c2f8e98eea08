/*
 * Receives a reverse-geocoding result for a PoiDetailFragment and copies the access-road waypoint
 * and both address lines into the fragment's fields, then refreshes its title. A
 * MissingAPIPropertyException stops the copying at the first missing property, so fields assigned
 * before it keep their new values and later ones keep their old values. The title is refreshed in
 * every case, including when there is no result.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.search.service.ReverseGeocodingService;
import com.selvimex.core.android.search.geocoding.ReverseGeocodeTask;
import com.selvimex.core.android.searchapi.getapi.LocationModelGUIWrapper;
import com.selvimex.core.android.searchapi.getapi.model.Location;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

class ReverseGeocodeCallback extends ReverseGeocodeTask {
    final PoiDetailFragment fragment;

    ReverseGeocodeCallback(final PoiDetailFragment fragment,
            final SharedObjectServiceConnection<ReverseGeocodingService> connection) {
        super(connection);
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Location result) {
        LocationModelGUIWrapper locationModel = new LocationModelGUIWrapper(result);
        try {
            fragment.accessRoadWaypoint = locationModel.getAccessRoadWaypoint();
            fragment.addressLine1 = locationModel.getAddressLine1();
            fragment.addressLine2 = locationModel.getAddressLine2();
        } catch (MissingAPIPropertyException e1) {
            // ignore missing address properties
        }
        // Because getAddressText caches, the title changes here only if no non-blank address was
        // cached before.
        fragment.updateTitle();
    }

    @Override
    public void onNoResult() {
        fragment.updateTitle();
    }
}
