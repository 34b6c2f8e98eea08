/*
 * Tracks one device location for the app: onCreate seeds it from the cached fix of each enabled
 * provider and subscribes to updates, and each update merges the new fix into lastLocation and
 * then sends a local broadcast with no extras. Receivers therefore call getLastLocation to get the
 * value. Callers should check isLocationAvailable first, since no provider may have a fix yet.
 */
package com.selvimex.core.android.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.selvimex.shared.object.service.SharedObjectService;

/**
 * Keeps the best known location of the device from the GPS and network providers of Android's
 * location manager. Each new fix is announced with a local LOCATION_BROADCAST_ACTION broadcast.
 */
public class LocationService extends SharedObjectService<LocationService> {

    /**
     * The broadcast goes only through LocalBroadcastManager, so only receivers registered there,
     * in this process, get it.
     */
    public static final String LOCATION_BROADCAST_ACTION = "com.selvimex.core.android.location.locationService.LOCATION_BROADCAST_ACTION";

    private LocationManager locationManager;
    private Location lastLocation;

    /**
     * One listener serves every provider, so the single removeUpdates call in onDestroy stops them
     * all.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastLocation = LocationUtils.bestLocation(location, lastLocation);
            LocalBroadcastManager.getInstance(LocationService.this).sendBroadcast(new Intent(LOCATION_BROADCAST_ACTION));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only the providers that are enabled at this moment.
        for (String provider : locationManager.getProviders(true)) {
            lastLocation = LocationUtils.bestLocation(locationManager.getLastKnownLocation(provider), lastLocation);
            // Each provider is asked for updates at most every 10000 ms and 10 metres of movement.
            locationManager.requestLocationUpdates(provider, 10000, 10, listener);
        }
        // Called after the loop, once the cached fixes are already merged into lastLocation.
        markReady();
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(listener);
        super.onDestroy();
    }

    /**
     * The best location received so far, or null.
     */
    public Location getLastLocation() {
        return lastLocation;
    }

    public boolean isLocationAvailable() {
        return lastLocation != null;
    }
}
