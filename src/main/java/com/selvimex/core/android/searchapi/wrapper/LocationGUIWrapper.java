/*
 * Display wrapper for a place, adding its location, its address text and a separate route
 * location.
 */
package com.selvimex.core.android.searchapi.wrapper;

import com.selvimex.core.android.location.LookupLocation;

public interface LocationGUIWrapper extends GUIWrapper {
    LookupLocation getLocation();

    String getAddress();

    LookupLocation getRouteLocation();
}
