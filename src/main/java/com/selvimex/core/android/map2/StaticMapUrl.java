/*
 * Holds a fixed set of static map parameters and turns them into a query URL for a local statmap
 * endpoint. buildUrl chains private append steps, each of which adds one query parameter and
 * returns this. Numeric parameters equal to Integer.MIN_VALUE are skipped, while the map type and
 * image format are always added. Coordinates are written longitude first, with US number
 * formatting.
 */
package com.selvimex.core.android.map2;

import android.net.Uri;

import java.util.Locale;

public class StaticMapUrl {

	public static final MapType DEFAULT_MAP_TYPE = MapType.MAP;
	public static final ImageFormat DEFAULT_IMAGE_FORMAT = ImageFormat.PNG;

	private final int width;
	private final int height;
	private final int scale;
	private final int zoom;
	private final int buffer;
	private final double centerLatitude;
	private final double centerLongitude;
	private final double pinLatitude;
	private final double pinLongitude;
	private final MapType mapType;
	private final ImageFormat imageFormat;

	public StaticMapUrl(int width, int height, int scale, int zoom,
			int buffer, double latitude, double longitude, double centerLatitude, double centerLongitude,
			MapType mapType, ImageFormat imageFormat) {
		this.width = width;
		this.height = height;
		this.scale = scale;
		this.zoom = zoom;
		this.buffer = buffer;
		// The first coordinate pair becomes the map center and the second becomes the pin, so
		// callers must pass the center before the pin whatever the parameter names say.
		this.centerLatitude = latitude;
		this.centerLongitude = longitude;
		this.pinLatitude = centerLatitude; //latitude of pin
		this.pinLongitude = centerLongitude;//longitude of pin
		this.mapType = mapType;
		this.imageFormat = imageFormat;
	}

	public String buildUrl() {
		Uri.Builder builder = Uri.parse("http://127.0.0.1:8765/api/statmap").buildUpon();
		// Parameters appear in the URL in the order of this chain, and Uri.Builder encodes each
		// value.
		this.appendWidth(builder)
				.appendHeight(builder)
				.appendScale(builder)
				.appendZoom(builder)
				.appendBuffer(builder)
				.appendCenter(builder)
				.appendPins(builder)
				.appendMapType(builder)
				.appendImageFormat(builder);
		return builder.build().toString();
	}

	private StaticMapUrl appendWidth(Uri.Builder builder) {
		if (width != Integer.MIN_VALUE) {
			builder.appendQueryParameter("iwidth", String.valueOf(width));
		}
		return this;
	}

	private StaticMapUrl appendHeight(Uri.Builder builder) {
		if (height != Integer.MIN_VALUE) {
			builder.appendQueryParameter("iheight", String.valueOf(height));
		}
		return this;
	}

	private StaticMapUrl appendScale(Uri.Builder builder) {
		if (scale != Integer.MIN_VALUE) {
			builder.appendQueryParameter("scale",
					String.valueOf(scale));
		}
		return this;
	}

	private StaticMapUrl appendZoom(Uri.Builder builder) {
		if (zoom != Integer.MIN_VALUE) {
			builder.appendQueryParameter("zoom", String.valueOf(zoom));
		}
		return this;
	}

	private StaticMapUrl appendCenter(Uri.Builder builder) {
		// The int sentinel widens exactly to a double, so an unset coordinate compares equal; the
		// center is added only when both parts are set.
		if (centerLatitude != Integer.MIN_VALUE
				&& centerLongitude != Integer.MIN_VALUE) {
			builder.appendQueryParameter("cc", formatCenter());
		}
		return this;
	}

	private StaticMapUrl appendBuffer(Uri.Builder builder) {
		if (buffer != Integer.MIN_VALUE) {
			builder.appendQueryParameter("buffer", String.valueOf(buffer));
		}
		return this;
	}

	private StaticMapUrl appendPins(Uri.Builder builder) {
		if (pinLatitude != Integer.MIN_VALUE
				&& pinLongitude != Integer.MIN_VALUE) {
			// p holds the pin position followed by the name yp-pin, and a parameter of that same
			// name carries a marker image URL with two numbers appended.
			builder.appendQueryParameter("p", formatPins());
			String w = "http://127.0.0.1:8765/2.1.9/components/common/img/markers/marker-default-2x.png";
			builder.appendQueryParameter("yp-pin", w+",16,36");
		}
		return this;
	}

	private StaticMapUrl appendMapType(Uri.Builder builder) {
		// This is always sent, and the enum's toString gives the value; for example, MapType.ORTHO
		// yields itype=ortho.
		builder.appendQueryParameter("itype", mapType.toString());
		return this;
	}

	private StaticMapUrl appendImageFormat(Uri.Builder builder) {
		builder.appendQueryParameter("iformat", imageFormat.toString());
		return this;
	}

	private String formatCenter() {
		// Locale.US keeps a dot as the decimal separator whatever the device locale, and %f prints
		// six decimals. Longitude 8.5 and latitude 47.25 give 8.500000,47.250000.
		return String.format(Locale.US, "%f,%f", centerLongitude, centerLatitude);
	}
	
	private String formatPins() {
		// The order and formatting match the center, followed by ;yp-pin, for example
		// 8.500000,47.250000;yp-pin.
		return String.format(Locale.US, "%f,%f;%s", pinLongitude, pinLatitude, "yp-pin");
	}

}
