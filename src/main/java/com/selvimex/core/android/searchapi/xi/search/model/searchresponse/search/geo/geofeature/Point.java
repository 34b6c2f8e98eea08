package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.geofeature;

import android.location.Location;

/**
 * A point of a place in degrees.
 */
public class Point {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * A new Location at this point, built on every call.
     */
    public Location getLocation() {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
