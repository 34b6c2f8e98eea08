package com.selvimex.core.android.map.myvr.model;

/**
 * Camera of the street view composite as reported by a cameraPositionChange callback: where it
 * stands, its zoom and which way it looks (pitch and yaw in whole degrees).
 */
public class StreetViewCameraPositionChangeOptions {
    private double zoom;
    private double latitude;
    private double longitude;
    private int pitch;
    private int yaw;
    private double horizontalZoom;

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public void setYaw(int yaw) {
        this.yaw = yaw;
    }

    public void setHorizontalZoom(double horizontalZoom) {
        this.horizontalZoom = horizontalZoom;
    }
}
