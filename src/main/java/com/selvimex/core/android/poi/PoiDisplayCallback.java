/*
 * Lets PoiMapController clear the display and report which result type and id it shows.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;

public interface PoiDisplayCallback {

	void clearDisplay();

	void showDisplayType(DisplayType geo, long id);

}
