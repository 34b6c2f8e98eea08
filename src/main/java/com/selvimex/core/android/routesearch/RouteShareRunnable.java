/*
 * Builds and sends a route-sharing email. The first non-null address from the reverse-geocoding
 * service's response replaces any start or end that is the current location; the route service's
 * concatenated instructions follow as numbered lines, then a web link from RouteUrlParser. Both
 * service connections must be bound when this runs.
 */
package com.selvimex.core.android.routesearch;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.hafas.HafasUtils;
import com.selvimex.core.android.search.service.ReverseGeocodingService;
import com.selvimex.core.android.searchapi.getapi.LocationModelGUIWrapper;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingResponse;
import com.selvimex.core.android.searchapi.getapi.model.Location;
import com.selvimex.core.android.searchapi.getapi.model.RouteInstructions;
import com.selvimex.core.android.util.ContactShare;

class RouteShareRunnable implements Runnable {
    final RouteSearchFragment fragment;

    RouteShareRunnable(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String subject = String.format(fragment.getResources().getString(ResourceIds.route_share_subject),
                fragment.getResources().getString(ResourceIds.app_name));
        StringBuilder body = new StringBuilder();

        ReverseGeocodingService service = fragment.reverseGeocodingConnection.getService();
        GeocodingResponse response = service.getResponse();
        LocationModelGUIWrapper locationWrapper = null;
        // Null entries are skipped; if no usable entry remains, the unknown_address string is used
        // instead.
        if (response.getLocations() != null && response.getLocations().length > 0) {
            for (Location l : response.getLocations()) {
                if (l != null) {
                    locationWrapper = new LocationModelGUIWrapper(l);
                    break;
                }
            }
        }
        String locationInfo;
        if (locationWrapper != null) {
            locationInfo = locationWrapper.getLocationInfoAsString();
        } else {
            locationInfo = fragment.getResources().getString(ResourceIds.unknown_address);
        }

        // Only values HafasUtils reports as the current location are replaced, so typed addresses
        // pass through unchanged.
        String start = HafasUtils.isCurrentLocation(fragment.startLocation) ? locationInfo : fragment.startLocation;
        String end = HafasUtils.isCurrentLocation(fragment.endLocation) ? locationInfo : fragment.endLocation;
        body.append(String.format(fragment.getResources().getString(ResourceIds.route_share_start_and_end), start + " - " + end));
        // Breaks are HTML <br/> tags, not newlines.
        body.append("<br/>").append("<br/>");

        // cancelTimeout is called on the route service first, and its return value supplies the
        // instructions.
        RouteInstructions.Feature[] instructions = fragment.routeSearchConnection.getService()
                .cancelTimeout().getConcatinatedInstructionFeatures();
        int counter = 1;

        for (RouteInstructions.Feature f : instructions) {
            // The counter starts at 1 and is zero-padded to two digits: step 1 reads 01, step 10
            // reads 10, step 100 reads 100.
            body.append(String.format("%02d", counter++));
            body.append(" - ");
            body.append(f.getProperties().getInstruction());
            body.append("<br/>").append("<br/>");
        }

        body.append("<br/>").append("<br/>");

        // Waypoints are looked up by the raw start and end location strings, the same keys the
        // suggestion click listeners store them under, not by the substituted text.
        RouteUrlParser parser = new RouteUrlParser(fragment.appComponent.getSettings(), fragment.routeParams);
        String url = parser.buildRouteUrl(start, end,
                fragment.waypoints.get(fragment.startLocation),
                fragment.waypoints.get(fragment.endLocation));

        body.append(String.format(fragment.getResources().getString(ResourceIds.route_open_in_web_browser),
                fragment.appComponent.getSettings().getAppSettings().getDetailWeblinkName(), url));
        ContactShare.sendEmail(subject, body, fragment.getActivity());
    }
}
