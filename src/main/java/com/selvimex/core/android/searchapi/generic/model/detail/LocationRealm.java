/*
 * Holds one stored point as a Realm record: latitude and longitude plus free-text type, use and
 * front-door strings, each with a plain getter and setter. The two static helpers work on the
 * package's Location type rather than on this record. One turns a point into an
 * android.location.Location, and the other tests whether the point's use marks a route.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.util.StringHelper;

import io.realm.RealmObject;

public class LocationRealm extends RealmObject {

    /**
     * Compared case-insensitively with a location's use value by isRouteLocation, so "Route" or
     * "ROUTE" also match.
     */
    public static final String ROUTE_LOCATION_USE_FIELD_VALUE = "route";
    public static final String LATITUDE_FIELD_NAME = "latitude";
    public static final String LONGITUDE_FIELD_NAME = "longitude";
    public static final String TYPE_FIELD_NAME = "type";
    public static final String USE_FIELD_NAME = "use";
    public static final String FRONT_DOOR_FIELD_NAME = "frontDoor";

    private double latitude;
    private double longitude;
    private String type;
    private String use;
    private String frontDoor;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getFrontDoor() {
        return frontDoor;
    }

    public void setFrontDoor(String frontDoor) {
        this.frontDoor = frontDoor;
    }

    /**
     * Returns null unless LocationUtils.hasValidCoordinates accepts the point; otherwise builds an
     * Android location under a fixed provider name carrying only latitude and longitude, with no
     * time, accuracy or altitude set.
     */
    public static android.location.Location wrapGenericLocationToAndroidLocation(final Location location) {
        android.location.Location androidLocation = null;

        if (LocationUtils.hasValidCoordinates(location)) {
            final android.location.Location l =
                    new android.location.Location("SELVIMEX_API_PROVIDER");
            l.setLatitude(location.getLatitude());
            l.setLongitude(location.getLongitude());
            androidLocation = l;
        }

        return androidLocation;
    }

    public static boolean isRouteLocation(Location location) {
        return StringHelper.equalsIgnoreCase(ROUTE_LOCATION_USE_FIELD_VALUE, location.getUse());
    }
}
