/*
 * Maps a search result display type to the short code written into tracking names. toString
 * returns that code, for example PERSON gives "ps".
 */
package com.selvimex.core.android;

import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

public enum SearchLogType {
	COMPANY("cs"),
	PERSON("ps"),
	GEO("geo"),
	WEBSHOP("ws");

	private String code;

	public static SearchLogType fromDisplayType(CoreSearchResult.DisplayType displayType) {
		// UNKNOWN and YP both map to COMPANY. A null displayType throws NullPointerException from
		// the switch, and any value not listed reaches the IllegalArgumentException.
		switch (displayType) {
			case UNKNOWN:
			case YP:
				return COMPANY;
			case WP:
				return PERSON;
			case GEO:
				return GEO;
			case WEBSHOP:
				return WEBSHOP;
			default:
				throw new IllegalArgumentException("Unknown display type");
		}
	}

	SearchLogType(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return code;
	}
}
