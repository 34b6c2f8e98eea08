/*
 * Mutable holder for two corner locations, used by BoundingBoxCalculator to return box corners
 * from its helpers.
 */
package com.selvimex.core.android.map.overlay;

import android.location.Location;

class LocationPair {
    Location first, second;
    private final BoundingBoxCalculator owner;

    public LocationPair(BoundingBoxCalculator owner, Location first, Location second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }
}
