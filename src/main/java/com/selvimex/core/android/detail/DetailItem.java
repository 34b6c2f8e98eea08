/*
 * An immutable pair of a PoiLocationData and a flag; the one-argument constructor sets the flag to
 * false.
 */
package com.selvimex.core.android.detail;

import com.selvimex.core.android.poi.PoiLocationData;

public class DetailItem {
	public final PoiLocationData item;
	public final boolean flag;

	public DetailItem(PoiLocationData item, boolean flag) {
		this.item = item;
		this.flag = flag;
	}
	
	public DetailItem(PoiLocationData item) {
		this(item, false);
	}
}
