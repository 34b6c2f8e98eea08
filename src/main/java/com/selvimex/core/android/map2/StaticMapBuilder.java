/*
 * Collects size, zoom, location, map style and image format for a static map image and produces a
 * StaticMapUrl. Unset numbers hold Integer.MIN_VALUE, which StaticMapUrl treats as absent and
 * leaves out of the URL. The size setters adjust the stored pixels straight away for screen
 * density and the 1200-pixel limit. The values read at build time are therefore not the ones
 * passed in.
 */
package com.selvimex.core.android.map2;

import android.location.Location;

import com.selvimex.core.android.generic.Dimensions;
import com.selvimex.core.android.util.Density;
import com.selvimex.core.android.util.DensityUtils;
import com.selvimex.core.android.util.ImageSizeUtils;

public class StaticMapBuilder {

	/**
	 * Integer.MIN_VALUE marks a value as unset, here and in the fields below.
	 */
	private int width = Integer.MIN_VALUE;
	private int height = Integer.MIN_VALUE;
	private int scale = Integer.MIN_VALUE;
	private int zoom = 17;
	private int buffer = Integer.MIN_VALUE;
	private double latitude = Integer.MIN_VALUE;
	private double longitude = Integer.MIN_VALUE;
	private double centerLatitude = Integer.MIN_VALUE;
	private double centerLongitude = Integer.MIN_VALUE;
	private MapType mapType = StaticMapUrl.DEFAULT_MAP_TYPE;
	private ImageFormat imageFormat = StaticMapUrl.DEFAULT_IMAGE_FORMAT;
	private boolean useCurrentLocation;

	public StaticMapBuilder() {
		initScale();
	}

	public StaticMapBuilder setWidth(int value) {
		width = value;
		// The adjustment runs on every call, so once both sides are set, calling a size setter
		// again also reworks the other side, which was already adjusted.
		fitToLimits();
		return this;
	}

	public StaticMapBuilder setHeight(int value) {
		height = value;
		fitToLimits();
		return this;
	}

	public StaticMapBuilder setZoom(int value) {
		zoom = value;
		return this;
	}

	public StaticMapBuilder setLocation(Location location) {
		longitude = location.getLongitude();
		latitude = location.getLatitude();
		return this;
	}

	public StaticMapBuilder setMapType(MapType mapType) {
		this.mapType = mapType;
		return this;
	}

	public StaticMapBuilder setImageFormat(ImageFormat imageFormat) {
		this.imageFormat = imageFormat;
		return this;
	}

	public StaticMapUrl build() {
		// The location becomes the map center. With useCurrentLocation the pin goes at that same
		// point; otherwise it goes at centerLatitude/centerLongitude, because StaticMapUrl stores
		// its second coordinate pair as the pin.
		return useCurrentLocation ?
			new StaticMapUrl(width, height, scale, zoom, buffer, latitude, longitude, latitude, longitude, mapType, imageFormat) 
		: new StaticMapUrl(width, height, scale, zoom, buffer, latitude, longitude, centerLatitude, centerLongitude, mapType, imageFormat) ;
	}

	/**
	 * Nothing changes until both sides are positive. Example: scale 2, multiplier 1.5, request
	 * 1000x800. The size is halved to 500x400, then multiplied to 750x600, which fits, so no
	 * shrinking follows.
	 */
	private void fitToLimits() {
		if (!hasSize()) {
			return;
		}

		if (scale == 2) {
			width /= 2;
			height /= 2;
		}

		scaleByDensity();

		if (!fitsWithin(width, height)) {
			shrinkToFit();
		}
	}

	private void shrinkToFit() {
		Dimensions d = new Dimensions(width, height);
		// scaleToWidth fills d with the new size, and that size is copied back into the fields.
		ImageSizeUtils.scaleToWidth(d, 1200);
		width = d.width;
		height = d.height;
	}

	private void scaleByDensity() {
		Density density = DensityUtils.pickDensityBucket(Density.MDPI);
		float multiplier;
		switch (density) {
			case HDPI:
			case XXHDPI:
				multiplier = 1.5f;
				break;
			case XXXHDPI:
				multiplier = 2.0f;
				break;
			default:
				multiplier = 1f;
		}
		// The compound assignment truncates back to int, so 333 * 1.5 = 499.5 becomes 499.
		width *= multiplier;
		height *= multiplier;
	}

	private boolean fitsWithin(int w, int h) {
		return withinLimit(w) && withinLimit(h);
	}

	// The static map service accepts at most 1200 pixels per side
	private boolean withinLimit(int value) {
		return value <= 1200;
	}

	/**
	 * The scale is 2 for density buckets at or above XHDPI in the declared order of Density, and 1
	 * otherwise; fitToLimits halves the requested size when it is 2.
	 */
	private void initScale() {
		if (DensityUtils.pickDensityBucket(Density.LDPI).ordinal()
				>= Density.XHDPI.ordinal()) {
			scale = 2;
		} else {
			scale = 1;
		}
	}

	private boolean hasSize() {
		return width > 0 && height > 0;
	}
}
