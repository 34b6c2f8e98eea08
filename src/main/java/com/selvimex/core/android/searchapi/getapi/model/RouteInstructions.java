package com.selvimex.core.android.searchapi.getapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The turn-by-turn instructions of one route leg, a GeoJSON feature collection whose features carry
 * the instruction text in their properties.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RouteInstructions {

	private Feature[] features;

	public Feature[] getFeatures() {
		return features;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Feature {

		private Properties properties;

		public Properties getProperties() {
			return properties;
		}

		@JsonIgnoreProperties(ignoreUnknown = true)
		public static class Properties {

			private String instruction;

			public String getInstruction() {
				return instruction;
			}
		}
	}
}
