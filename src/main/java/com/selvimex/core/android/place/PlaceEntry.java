/*
 * Both fields are public and final, so an entry is read directly and never changes after
 * construction.
 */
package com.selvimex.core.android.place;

import com.selvimex.core.android.searchapi.generic.model.place.Place;

/**
 * A place paired with a label.
 */
public class PlaceEntry {
    public final Place place;
    public final String label;

    public PlaceEntry(final Place place, final String label) {
        this.place = place;
        this.label = label;
    }

}
