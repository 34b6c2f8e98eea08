/*
 * Image formats for the static map request; toString gives the MIME type that is sent as iformat.
 */
package com.selvimex.core.android.map2;

public enum ImageFormat {
	
	PNG("image/png"),
	JPEG("image/jpeg");

	private final String mimeType;

	ImageFormat(String val) {
		mimeType = val;
	}

	@Override
	public String toString() {
		return mimeType;
	}
}
