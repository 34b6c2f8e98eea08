package com.selvimex.core.android.searchapi.getapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A bounding box in map coordinates: x is the longitude, y the latitude.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StructuredBBox {

	private double minX;
	private double minY;
	private double maxX;
	private double maxY;

	public double getMinX() {
		return minX;
	}

	public double getMinY() {
		return minY;
	}

	public double getMaxX() {
		return maxX;
	}

	public double getMaxY() {
		return maxY;
	}
}
