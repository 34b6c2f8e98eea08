/*
 * Holds camera-change parameters as a plain JSON-bound bean: four axis-aligned bounding-box edges,
 * a zoom value, and a separate longitude, latitude and z, each read and written through its own
 * getter and setter with no checks.
 */
package com.selvimex.core.android.map.myvr.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CameraPositionChangeOptions {

    /**
     * Only the four bounding-box edges carry explicit hyphenated JSON names; zoom, longitude,
     * latitude and z bind under their default Jackson names.
     */
    @JsonProperty("aabb-max-longitude")
    private double aabbMaxLongitude;
    @JsonProperty("aabb-min-longitude")
    private double aabbMinLongitude;
    private double zoom;
    @JsonProperty("aabb-max-latitude")
    private double aabbMaxLatitude;
    @JsonProperty("aabb-min-latitude")
    private double aabbMinLatitude;
    
    /**
     * These three stay independent of the box edges, since nothing here derives one from the
     * other, and any value never set reads as 0.0.
     */
    private double longitude;
    private double latitude;
    private double z;

    public double getAabbMaxLongitude() {
        return aabbMaxLongitude;
    }

    public void setAabbMaxLongitude(double aabbMaxLongitude) {
        this.aabbMaxLongitude = aabbMaxLongitude;
    }

    public double getAabbMinLongitude() {
        return aabbMinLongitude;
    }

    public void setAabbMinLongitude(double aabbMinLongitude) {
        this.aabbMinLongitude = aabbMinLongitude;
    }
        
    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    public double getAabbMaxLatitude() {
        return aabbMaxLatitude;
    }

    public void setAabbMaxLatitude(double aabbMaxLatitude) {
        this.aabbMaxLatitude = aabbMaxLatitude;
    }

    public double getAabbMinLatitude() {
        return aabbMinLatitude;
    }

    public void setAabbMinLatitude(double aabbMinLatitude) {
        this.aabbMinLatitude = aabbMinLatitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getZ() {
        return z;
    }

    public void setZ(double z) {
        this.z = z;
    }
}
