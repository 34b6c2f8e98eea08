/*
 * Holds opening hours as an array of Period entries, read and replaced through a getter and
 * setter.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products;

public class OpeningHoursStructured {

	private Period[] periods;

	public Period[] getPeriods() {
		return periods;
	}
	
	public void setPeriods(Period[] periods) {
		this.periods = periods;	
	}
}
