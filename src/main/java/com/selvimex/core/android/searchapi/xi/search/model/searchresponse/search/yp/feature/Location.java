/*
 * A mutable location record holding an array of coordinates, a level stored as a long and a
 * map-availability flag. Each value is returned exactly as it was set.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.location.Coordinate;

public class Location {

    /**
     * The coordinate array is null until set and may hold several entries. It is shared with the
     * caller, not copied.
     */
    private Coordinate[] coordinate;
    private long locationLevel;
    private boolean hasMap;

    public Coordinate[] getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Coordinate[] coordinate) {
        this.coordinate = coordinate;
    }

    public long getLocationLevel() {
        return locationLevel;
    }

    public void setLocationLevel(long locationLevel) {
        this.locationLevel = locationLevel;
    }

    public boolean isHasMap() {
        return hasMap;
    }

    public void setHasMap(boolean hasMap) {
        this.hasMap = hasMap;
    }
}
