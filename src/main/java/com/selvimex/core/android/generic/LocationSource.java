/*
 * Anything that can report a latitude and a longitude as doubles.
 */
package com.selvimex.core.android.generic;

public interface LocationSource {

	double getLatitude();
	double getLongitude();

}
