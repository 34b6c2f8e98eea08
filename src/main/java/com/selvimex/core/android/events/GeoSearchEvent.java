/*
 * Marker event with no state and only an explicit empty constructor.
 */
package com.selvimex.core.android.events;

public class GeoSearchEvent {
    public GeoSearchEvent() {

    }
}
