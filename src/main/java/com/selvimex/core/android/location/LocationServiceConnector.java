package com.selvimex.core.android.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.selvimex.shared.object.service.SharedObjectServiceConnection;

/**
 * Connection to the {@link LocationService} that forwards calls to it.
 */
public class LocationServiceConnector extends SharedObjectServiceConnection<LocationService> {
	
	public LocationServiceConnector(final Context context) {
		super(context, new Intent(context, LocationService.class));
	}

	/**
	 * The runnable is queued until the service connection is available.
	 */
	public void runWhenConnected(Runnable runnable) {
		enqueue(runnable);
	}
	
	/**
	 * Clears every queued runnable, not only one listener.
	 */
	public void detachListener() {
		clearPending();
	}
	
	/**
	 * Returns the service's current location.
	 */
	public Location getLastLocation() {
		return getService().getLastLocation();
	}
	
	/**
	 * Only reports whether the service is available.
	 */
	public boolean isLocationAvailable() {
		return getService().isLocationAvailable();
	}
}
