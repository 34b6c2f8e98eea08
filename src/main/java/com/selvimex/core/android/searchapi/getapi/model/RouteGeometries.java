package com.selvimex.core.android.searchapi.getapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The drawn line of a route, a GeoJSON feature collection with one multi-line feature per leg, and
 * the box around it. Coordinates are [x, y], that is longitude then latitude.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RouteGeometries {

	@JsonProperty("structured-bbox")
	private StructuredBBox structuredBBox;

	private Feature[] features;

	public StructuredBBox getStructuredBBox() {
		return structuredBBox;
	}

	public Feature[] getFeatures() {
		return features;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Feature {

		private Geometry geometry;

		public Geometry getGeometry() {
			return geometry;
		}

		@JsonIgnoreProperties(ignoreUnknown = true)
		public static class Geometry {

			private Double[][][] coordinates;

			public Double[][][] getCoordinates() {
				return coordinates;
			}
		}
	}
}
