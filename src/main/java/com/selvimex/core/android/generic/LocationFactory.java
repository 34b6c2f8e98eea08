/*
 * Builds an Android Location from a latitude and longitude, tagged with a fixed provider name.
 */
package com.selvimex.core.android.generic;

import android.location.Location;

public class LocationFactory {

	public static Location create(double latitude, double longitude) {
		Location location = new Location("LOCATION_FACTORY_PROVIDER");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}
}
