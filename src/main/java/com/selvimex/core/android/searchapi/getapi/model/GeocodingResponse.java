/*
 * Exposes the locations array through SearchResultModel, so result code can count and index it
 * like any other result list.
 */
package com.selvimex.core.android.searchapi.getapi.model;

import com.selvimex.core.android.searchapi.Listing;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The locations a geocoding or reverse geocoding lookup found, nearest or best first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeocodingResponse implements SearchResultModel {

	private Location[] locations;

	public Location[] getLocations() {
		return locations;
	}

	public void setLocations(Location[] locations) {
		this.locations = locations;
	}

	@Override
	public int count() {
		// A reply without locations counts as zero hits instead of failing.
		return locations == null ? 0 : locations.length;
	}

	@Override
	public Listing getListing(int index) {
		// The index must be below count(); with no locations, count() is 0, so no index is valid.
		return locations[index];
	}

	@Override
	public int getTotalHits() {
		// The total is the number of locations held, not a separate total from the reply.
		return count();
	}
}
