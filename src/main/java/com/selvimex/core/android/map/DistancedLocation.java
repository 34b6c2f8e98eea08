/*
 * Holds a location's latitude and longitude together with its precomputed distance to a reference
 * point. Instances are ordered by ascending distance, so Collections.sort puts the nearest first.
 */
package com.selvimex.core.android.map;

import android.location.Location;

/**
 * {@link Location} wrapper which persists distance to selected point
 */
class DistancedLocation implements Comparable<DistancedLocation> {
    public double latitude;
    public double longitude;
    public double distance;

    @Override
    public int compareTo(DistancedLocation another) {
        return compareDistance(another);
    }

    public DistancedLocation(Location current, double distance) {
        this.latitude = current.getLatitude();
        this.longitude = current.getLongitude();
        this.distance = distance;
    }

    public int compareDistance(DistancedLocation another) {
        return Double.compare(distance, another.distance);
    }
}
