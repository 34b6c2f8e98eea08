package com.selvimex.core.android.location;

import android.location.Location;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.generic.model.detail.LocationRealm;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.location.Coordinate;
import com.selvimex.core.android.util.logging.SelvimexLog;

/**
 * Provides location utility methods.
 * 
 */
public class LocationUtils {

	/**
	 * distance in meters from which the distance is shown in kilometers
	 */
	private static final int METERS_1000 = 1000;

	/**
	 * Calculates the time difference between two locations in milliseconds.
	 * 
	 * @param location1
	 *            first location to compare.
	 * @param location2
	 *            second location to compare.
	 * @return the difference as a non-negative long value.
	 */
	public static long timeDifference(final Location location1, final Location location2) {
		// getTime is in milliseconds, so the result is too. The order of the arguments does not
		// matter.
		long delta = location1.getTime() - location2.getTime();
		return Math.abs(delta);
	}

	/**
	 * Returns the newest of two locations.
	 * 
	 * @param location1
	 *            first location to compare.
	 * @param location2
	 *            second location to compare.
	 * @return the newest of the locations.
	 */
	public static Location newerLocation(final Location location1, final Location location2) {
		// newest time is higher
		return location1.getTime() > location2.getTime() ? location1 : location2;
	}

	/**
	 * Returns the most accurate of two locations.
	 * 
	 * @param location1
	 *            first location to compare.
	 * @param location2
	 *            second location to compare.
	 * @return the more accurate of the locations.
	 */
	public static Location moreAccurateLocation(final Location location1, final Location location2) {
		// accurate means lower meters
		return location1.getAccuracy() < location2.getAccuracy() ? location1 : location2;
	}

	/**
	 * Returns the best location by accuracy or latest update time depending on
	 * the time difference between the two.
	 * 
	 * @param location1
	 *            first location to compare (may be null).
	 * @param location2
	 *            second location to compare (may be null).
	 * @return the best of the locations, or null if both the provided locations
	 *         are null.
	 */
	public static Location bestLocation(final Location location1, final Location location2) {
		// When location1 is null this stays location2, which may itself be null.
		Location bestLocation = location2;

		if (location1 != null) {
			if (location2 == null) {
				bestLocation = location1;
			} else {
				// When both fixes are within 60000 ms (one minute) of each other, accuracy
				// decides. Otherwise the newer fix wins. On equal time or equal accuracy,
				// location2 is returned.
				bestLocation = newerLocation(location1, location2);
				if (timeDifference(location1, location2) < 60000) {
					bestLocation = moreAccurateLocation(location1, location2);
				}
				SelvimexLog.debug("CORE_LOCATION_UTILS",
						"best location provider: " + bestLocation.getProvider());
			}
		}

		return bestLocation;
	}

	/**
	 * Returns true if the location has a valid (non null) coordinate and was
	 * generated fewer than 15 minutes ago.
	 * 
	 * @param location
	 *            the location to check.
	 * @return true if the location is valid, false otherwise.
	 */
	public static boolean hasValidCoordinates(final Location location) {
		// 15 * 60 * 1000 = 900000 ms. Only the age is checked here, not whether the coordinates
		// are zero.
		return location != null && locationAge(location) < 15 * 60 * 1000;
	}

	/**
	 * Calculates the age of the location.
	 * 
	 * @param location
	 *            the location to check.
	 * @return the age as a non-negative long value.
	 */
	public static long locationAge(final Location location) {
		return System.currentTimeMillis() - location.getTime();
	}

	/**
	 * Returns true if any of two locations is both non null and was generated
	 * fewer than 15 minutes ago.
	 * 
	 * @param location1
	 *            first location to check.
	 * @param location2
	 *            second location to check.
	 * @return true if any of the locations are valid, false otherwise.
	 */
	public static boolean isAnyRecent(final Location location1, final Location location2) {
		return hasValidCoordinates(location1) || hasValidCoordinates(location2);
	}

	/**
	 * Formats the distance between two valid locations.
	 * 
	 * @param location1
	 *            first location to check.
	 * @param location2
	 *            second location to check.
	 * @return a text representation of the distance, null if any of the
	 *         locations is not valid.
     *
	 * @see com.selvimex.core.android.util.LocationUtils#isValidLocation(android.location.Location)
	 */
	public static String formatDistance(final Location location1, final Location location2) {
		String result = null;

		// Validity is checked by the same-named util class in another package, not by this class's
		// own methods.
		if (com.selvimex.core.android.util.LocationUtils.isValidLocation(location1) && com.selvimex.core.android.util.LocationUtils.isValidLocation(location2)) {
			float distance = location1.distanceTo(location2);
			String format;
			// distanceTo returns meters. Below 1000 m the distance is formatted as meters, so 850
			// m stays 850.
			if (distance < METERS_1000) {
				format = CoreApplication.getAppContext().getString(ResourceIds.meters_no_decimal);
			} else {
				// Example: 1549 m becomes 1.549 km; (int)(15.49) % 10 = 5, so one decimal is used.
				// 2040 m gives (int)(20.4) % 10 = 0, so no decimal is used.
				distance /= 1000;
				// choose integer, or 1 decimal, depending on the decimal value
				format = (int) (distance * 10) % 10 == 0 ? CoreApplication.getAppContext().getString(
						ResourceIds.kilometers_no_decimal) : CoreApplication.getAppContext().getString(
						ResourceIds.kilometers_one_decimal);
			}

			result = String.format(format, distance);
		}

		return result;
	}

	public static boolean hasValidCoordinates(final Waypoint waypoint) {
		return waypoint != null && isNonZero(waypoint.getLatitude())
				&& isNonZero(waypoint.getLongitude());
	}

	/**
	 * Unlike hasValidCoordinates(Location), this ignores age and checks only that both axes are
	 * non-zero.
	 */
	public static boolean hasNonZeroCoordinates(final Location location) {
		return location != null && isNonZero(location.getLatitude())
				&& isNonZero(location.getLongitude());
	}

	public static boolean hasValidCoordinates(final LocationRealm location) {
		return location != null && isNonZero(location.getLatitude())
				&& isNonZero(location.getLongitude());
	}

	/**
	 * Any coordinate within 1e-7 of zero counts as unset. A point lying exactly on the equator or
	 * the prime meridian is therefore rejected.
	 */
	public static boolean isNonZero(double value) {
		// not in the epsilon interval [-0.0000001, 0.0000001]
		double epsilon = 0.0000001;
		return value > epsilon || value < -epsilon;
	}

	public static boolean hasValidCoordinates(final Coordinate location) {
		return location != null && isNonZero(location.getLatitude())
				&& isNonZero(location.getLongitude());
	}

	/**
	 * Initial bearing in degrees [0, 360) from the first to the second point.
	 */
	public static double bearingBetween(double direction1lat, double direction1long,
			double direction2lat, double direction2long) {

		double Φ1 = toRadians(direction1lat);
		double λ1 = toRadians(direction1long);
		double Φ2 = toRadians(direction2lat);

		double Δλ = toRadians(direction2long) - λ1;
		double y = Math.sin(Δλ) * Math.cos(Φ2);
		double x = Math.cos(Φ1) * Math.sin(Φ2) - Math.sin(Φ1) * Math.cos(Φ2) * Math.cos(Δλ);
		// atan2 returns a value in (-π, π]. It is mapped to [0, 360) below, so -90° becomes 270°.
		double bearing = Math.atan2(y, x);

		return normalizeDegrees(toDegrees(bearing));
	}

	public static double normalizeDegrees(double brng) {
		// Java's % keeps the sign of the dividend. The result is in [0, 360) only for inputs from
		// -360 upwards, so -450 gives -90.
		return (brng + 360) % 360;
	}

	public static double toDegrees(double latitude) {
		return (180 / Math.PI) * latitude;
	}

	public static double toRadians(double latitude) {
		return (Math.PI / 180) * latitude;
	}

	public static boolean hasValidCoordinates(
			final com.selvimex.core.android.searchapi.generic.model.detail.Location mylocation) {
		return mylocation != null && isNonZero(mylocation.getLatitude())
				&& isNonZero(mylocation.getLongitude());
	}

	public static Location createLocation(final double latitude, final double longitude) {
		// Time is not set here, so hasValidCoordinates(Location) treats the result as too old
		// unless the caller sets a time.
		Location location = new Location("");

		location.setLatitude(latitude);
		location.setLongitude(longitude);

		return location;
	}

	public static boolean isSameLocation(Location location1, Location location2) {
		boolean result = false;
		if (location1 == null || location2 == null) {
			// Two nulls count as the same location. Exactly one null does not.
			result = location1 == location2;
		} else {
			double lat1 = location1.getLatitude();
			double lon1 = location1.getLongitude();
			double acc1 = location1.getAccuracy();

			double lat2 = location2.getLatitude();
			double lon2 = location2.getLongitude();
			double acc2 = location2.getAccuracy();

			// Exact equality, including accuracy. Time and provider are not compared.
			result = lat1 == lat2 && lon1 == lon2 && acc1 == acc2;
		}
		return result;
	}
}
