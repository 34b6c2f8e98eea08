/*
 * Holds the POI id, label and coordinates that PoiGroupController reads and writes.
 */
package com.selvimex.core.android.map.streetview.poi;

class PoiState {
	final PoiGroupController owner;
	
	PoiState(PoiGroupController owner) {
		this.owner = owner;
	}
	
	String poiId;
	String poiLabel;
	double latitude;
	double longitude;
}
