package com.selvimex.core.android.detail.util;

import com.app.resources.R;
import com.selvimex.core.android.CoreApplication;

import java.net.URISyntaxException;

/**
 * Build the URL's of locations for images from street view.
 *
 */
public class StreetViewUrls {

	/**
	 * Null until the first call to getStreetViewBaseUrl; the resource is not reread after that.
	 */
	private static String streetViewUrl;

	/**
	 * Returns a copy of the street view base URL, read once from the
	 * resources.
	 */
	private static String getStreetViewBaseUrl() {
		if (streetViewUrl == null)
			streetViewUrl = CoreApplication.getAppContext().getString(
					R.string.selvimex_street_view_url);
		return new String(streetViewUrl);
	}

	/**
	 * Adds the requested image size to the given image url.
	 *
	 * @param imageUrl
	 *            the url to add the size to
	 * @param width
	 *            of the requested image
	 * @param height
	 *            of the requested image
	 * @return The image url with the size, or null if the url is invalid.
	 */
	public static String buildImageUrl(String imageUrl, int width, int height) {
		String streetViewBasePath = imageUrl;
		String locationUrl = null;

		try {
			org.apache.http.client.utils.URIBuilder builder = new org.apache.http.client.utils.URIBuilder(
					streetViewBasePath);

			builder.addParameter("w", String.valueOf(width));
			builder.addParameter("h", String.valueOf(height));

			locationUrl = builder.build().toString();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		return locationUrl;
	}

	/**
	 * Uses the configured street view base URL rather than a given one; returns null on
	 * URISyntaxException.
	 */
	public static String buildLocationImageUrl(double latitude,
			double longitude, int width, int height) {
		String streetViewBasePath = getStreetViewBaseUrl();
		String locationUrl = null;

		try {
			org.apache.http.client.utils.URIBuilder builder = new org.apache.http.client.utils.URIBuilder(
					streetViewBasePath);

			builder.addParameter("w", String.valueOf(width));
			builder.addParameter("h", String.valueOf(height));
			// String.valueOf on a double uses scientific notation below 0.001, e.g. 0.0001 becomes
			// 1.0E-4.
			builder.addParameter("lat", String.valueOf(latitude));
			builder.addParameter("lon", String.valueOf(longitude));

			locationUrl = builder.build().toString();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		return locationUrl;
	}

}
