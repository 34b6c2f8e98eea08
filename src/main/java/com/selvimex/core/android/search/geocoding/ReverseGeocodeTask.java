/*
 * Runs one reverse-geocoding result check on the shared service: it reads the service's response
 * and calls onResult with the first location, or onNoResult when there is nothing usable, so
 * subclasses decide what each outcome does.
 */
package com.selvimex.core.android.search.geocoding;

import com.selvimex.core.android.search.service.ReverseGeocodingService;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingResponse;
import com.selvimex.core.android.searchapi.getapi.model.Location;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

public abstract class ReverseGeocodeTask implements Runnable {

    private SharedObjectServiceConnection<ReverseGeocodingService> serviceHolder;

    public ReverseGeocodeTask(SharedObjectServiceConnection<ReverseGeocodingService> serviceHolder2) {
        serviceHolder = serviceHolder2;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        resolve();
    }

    public void resolve() {
        final ReverseGeocodingService reverseGeoCoderService = serviceHolder.getService();
        GeocodingResponse response = reverseGeoCoderService.getResponse();
        // Any error, a null response, a null locations array or an empty one all lead to
        // onNoResult, so onResult never receives a null array element from an empty result.
        if (!reverseGeoCoderService.hasNoError() || response == null || response.getLocations() == null || response.getLocations().length <= 0) {
            onNoResult();
        } else {
            // Only the first location is passed on; the others are ignored.
            Location result = response.getLocations()[0];
            onResult(result);
        }

    }

    public abstract void onResult(Location result);

    public abstract void onNoResult();
}
