package com.selvimex.core.android.util;

import android.location.Location;

public class LocationUtils {

    /**
     * Check if a location is valid for sure.
     *
     * @param location the location to verify.
     * @return true if valid, else false.
     */
    public static boolean isValidLocation(Location location) {
        if (location == null) {
            return false;
        }

        return isValidCoordinatePair(location.getLongitude(), location.getLatitude());
    }

    /**
     * Check if a coordinate pair is valid for sure.
     *
     * @param longitude the longitude component.
     * @param latitude the latitude component.
     * @return true if valid, else false.
     */
    public static boolean isValidCoordinatePair(double longitude, double latitude) {
        // Order matters: longitude first, latitude second.
        return isValidCoordinates(new double[] { longitude, latitude });
    }

    /**
     * Check if a coordinate pair is valid.
     * <p>
     * A coordinate within the threshold 0.0000001 of zero is invalid.
     *
     * @param coordinates The coordinate pair to validate, longitude first, latitude second.
     * @return True if valid. Both longitude and latitude are needed for a point to be valid.
     */
    public static boolean isValidCoordinates(double[] coordinates) {
        double longitude = coordinates[0];
        double latitude = coordinates[1];

        // A coordinate within 0.0000001 of zero on either axis fails, so points exactly on the
        // equator or prime meridian are rejected too. NaN also fails, since every comparison with
        // NaN is false.
        return (longitude > 0.0000001 || longitude < -0.0000001)
                && (latitude > 0.0000001 || latitude < -0.0000001);
    }
}
