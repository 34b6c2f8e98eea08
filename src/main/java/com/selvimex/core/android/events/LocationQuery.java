/*
 * Immutable pairing of a query string and an Android Location, both set in the constructor and
 * returned unchanged by the getters; neither is checked for null.
 */
package com.selvimex.core.android.events;

import android.location.Location;

public class LocationQuery {

    private String query;
    private Location location;

    public LocationQuery(String query, Location location) {
        this.query = query;
        this.location = location;
    }

    public String getQuery() {
        return query;
    }

    public Location getLocation() {
        return location;
    }
}
