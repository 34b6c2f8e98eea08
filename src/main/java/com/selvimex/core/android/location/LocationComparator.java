package com.selvimex.core.android.location;

import android.location.Location;

import java.util.Comparator;

/**
 * The raw type casts both arguments to Location. Any other type throws ClassCastException.
 */
public class LocationComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareLatitudeLongitude((Location) lhs, (Location) rhs);
	}

	/**
	 * Compares two location objects by latitude and then longitude.
	 * 
	 * @param oldLocation
	 *            the Location object
	 * @param newLocation
	 *            the Location object to compare with
	 * @return a negative value, zero or a positive value if oldLocation is
	 *         less than, equal to or greater than newLocation
	 */
	public int compareLatitudeLongitude(final Location oldLocation, final Location newLocation) {
		// This start value is always overwritten below.
		int returnVal = 1;

		// Sorts by ascending latitude, then longitude. Time, accuracy and provider are ignored, so
		// two different fixes at the same point compare as 0.
		if (oldLocation.getLatitude() < newLocation.getLatitude()) {
			returnVal = -1;
		} else if (oldLocation.getLatitude() > newLocation.getLatitude()) {
			returnVal = 1;
		} else {

			if (oldLocation.getLongitude() < newLocation.getLongitude()) {
				returnVal = -1;
			} else if (oldLocation.getLongitude() > newLocation.getLongitude()) {
				returnVal = 1;
			} else {
				returnVal = 0;
			}

		}
		return returnVal;
	}

}
