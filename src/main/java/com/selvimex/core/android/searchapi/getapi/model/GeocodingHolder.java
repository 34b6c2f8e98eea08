/*
 * Outer wrapper that Jackson fills from a geocoding reply; callers unwrap it with
 * getSearch().getGeocodingResponse(). Unknown keys are skipped at both levels.
 */
package com.selvimex.core.android.searchapi.getapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Root of a geocoding reply: {"search":{"geocoding":{"locations":[...]}}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeocodingHolder {

	private Search search;

	public Search getSearch() {
		return search;
	}

	public void setSearch(Search search) {
		this.search = search;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Search {
		/**
		 * Maps the reply's "geocoding" key; the class has no setter for it, so Jackson writes the
		 * annotated field directly.
		 */
		@JsonProperty("geocoding")
		private GeocodingResponse geocodingResponse;

		public GeocodingResponse getGeocodingResponse() {
			return geocodingResponse;
		}
	}
}
