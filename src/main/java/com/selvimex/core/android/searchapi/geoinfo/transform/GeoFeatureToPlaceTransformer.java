/*
 * Converts a GeoFeature from a search response into a Place, copying its id, coordinates, post
 * area, zip, name and scale. A missing feature or id aborts with XIInvalidSearchResultException,
 * while a missing map point or location is tolerated.
 */
package com.selvimex.core.android.searchapi.geoinfo.transform;

import android.location.Location;

import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.xi.XIInvalidSearchResultException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.GeoFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.geofeature.Point;

public class GeoFeatureToPlaceTransformer {

    public Place transform(final GeoFeature feature) throws XIInvalidSearchResultException {
        Place place = new Place();

        if (feature == null) {
            throw new XIInvalidSearchResultException("Feature was null");
        }

        if (feature.getId() == null) {
            throw new XIInvalidSearchResultException("Feature had no id");
        }

        place.setId(feature.getId());

        // The defaults of 0 mean a feature without a point or location still yields a Place,
        // placed at latitude 0 and longitude 0.
        double latitude = 0;
        double longitude = 0;

        Point point = feature.getMapPoint();
        if (point != null) {
            Location location = point.getLocation();
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }

        place.setLongitude(longitude);
        place.setLatitude(latitude);
        place.setArea(feature.getPostArea());
        place.setPostcode(feature.getZip());
        place.setLabel(feature.getName());
        place.setScale(feature.getScale());

        return place;
    }
}
