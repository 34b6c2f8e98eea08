/*
 * Map styles; toString gives the lowercase value that StaticMapUrl sends as the itype query
 * parameter.
 */
package com.selvimex.core.android.map2;

public enum MapType {
	MAP("map"),
	ORTHO("ortho"),
	HYBRID("hybrid"),
	NAUTICAL("nautical");

	private final String value;

	MapType(String val) {
		value = val;
	}

	@Override
	public String toString() {
		return value;
	}
}
