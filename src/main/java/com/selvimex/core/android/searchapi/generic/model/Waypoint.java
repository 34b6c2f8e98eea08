/*
 * Holds a longitude and latitude pair as x and y. It moves that pair through Intents and Bundles
 * as a two-element double array, through JSON via Jackson as longitude and latitude properties,
 * and into an Android Location. Readers rebuild a RouteWaypoint rather than a plain Waypoint,
 * which matters for equals.
 */
package com.selvimex.core.android.searchapi.generic.model;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.selvimex.core.android.util.LocationUtils;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Waypoint {
    public static final String WAYPOINT_KEY = "com.selvimex.core.android.searchapi.generic.model.WaypointKey";

    /**
     * x is longitude and y is latitude throughout; the JSON names follow that mapping, not the
     * field names.
     */
    @JsonProperty("longitude")
    protected double x;

    @JsonProperty("latitude")
    protected double y;

    public static Waypoint readWaypointFromIntent(Intent intent) {
        return readWaypointFromIntent(intent, WAYPOINT_KEY);
    }

    /**
     * Returns null when the key is absent; a stored array must hold at least two values, passed on
     * first then second in the {x, y} order the write methods store them.
     */
    public static Waypoint readWaypointFromIntent(Intent intent, final String waypointKey) {
        double[] waypoint = intent.getDoubleArrayExtra(waypointKey);

        return waypoint != null ? new RouteWaypoint(waypoint[0], waypoint[1]) : null;
    }

    public static Waypoint readWaypointFromBundle(Bundle bundle, final String waypointKey) {
        double[] waypoint = bundle.getDoubleArray(waypointKey);

        return waypoint != null ? new RouteWaypoint(waypoint[0], waypoint[1]) : null;
    }

    public static Waypoint readWaypointFromBundle(Bundle bundle) {
        return readWaypointFromBundle(bundle, WAYPOINT_KEY);
    }

    /**
     * Null counts as invalid; otherwise both coordinates go to LocationUtils.isValidCoordinatePair
     * with longitude first.
     */
    public static boolean isValidWaypoint(Waypoint waypoint) {
        return waypoint != null ? LocationUtils.isValidCoordinatePair(waypoint.getLongitude(), waypoint.getLatitude()) : false;
    }

    public Waypoint(Location location) {
        // A Location's longitude becomes x and its latitude y, matching the field mapping.
        this(location.getLongitude(), location.getLatitude());
    }

    public Waypoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
    
    /**
     * Leaves both coordinates at 0.0; Jackson can use this constructor and then fill the fields by
     * property name.
     */
    public Waypoint() {}

    public void writeWaypointToIntent(Intent intent) {
        writeWaypointToIntent(intent, WAYPOINT_KEY);
    }

    public void writeWaypointToIntent(Intent intent, final String waypointKey) {
        intent.putExtra(waypointKey, new double[] {x, y});
    }

    public void writeWaypointToBundle(Bundle bundle) {
        writeWaypointToBundle(bundle, WAYPOINT_KEY);
    }

    public void writeWaypointToBundle(Bundle bundle, final String waypointKey) {
        bundle.putDoubleArray(waypointKey, new double[] {x, y});
    }

    public double getX() {
        return x;
    }

    public void setX(double x){
        this.x = x;
    }

    public double getY(){
        return y;
    }

    public void setY(double y){
        this.y = y;
    }

    /**
     * Hidden from Jackson so the value is not serialized a second time alongside the annotated x
     * field.
     */
    @JsonIgnore
    public double getLongitude() {
        return x;
    }

    @JsonIgnore
    public double getLatitude() {
        return y;
    }
    
    @Override
    public String toString(){
        return x + ","+ y;
    }

    /**
     * Generate an Android Location instance from this {@link com.selvimex.core.android.searchapi.generic.model.Waypoint}.
     *
     * @return An instance of type {@link android.location.Location}.
     */
    public Location toLocation() {
        Location location = new Location("SELVIMEX_API_PROVIDER");

        location.setLatitude(getLatitude());
        location.setLongitude(getLongitude());

        return location;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp;
        // Uses the same doubleToLongBits view as equals so equal waypoints hash alike; the result
        // is 31 * (31 + h(x)) + h(y), where h folds the 64 bits into 32 by XOR of the two halves.
        temp = Double.doubleToLongBits(x);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(y);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;

        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        }

        Waypoint other = (Waypoint) obj;

        // Bit comparison makes NaN equal NaN but 0.0 differ from -0.0, unlike ==.
        if (Double.doubleToLongBits(x) != Double.doubleToLongBits(other.x)) {
            result = false;
        } else if (Double.doubleToLongBits(y) != Double.doubleToLongBits(other.y)) {
            result = false;
        }

        return result;
    }
}
