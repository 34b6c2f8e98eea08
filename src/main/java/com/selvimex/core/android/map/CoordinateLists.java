package com.selvimex.core.android.map;

import java.util.List;

/**
 * two lists with latitude and longitude respectively
 */
 class CoordinateLists {
    public List<Double> latitudes;
    public List<Double> longitudes;

    /**
     * The raw lists are stored without copying. boundsFromCoordinates sorts these same list
     * objects.
     */
    public CoordinateLists(List latitudes, List longitudes) {
        this.latitudes = latitudes;
        this.longitudes = longitudes;
    }
}
