/*
 * Immutable value pairing a POI's label, Location, key and scale. All fields are final and set
 * only by the constructors; the three-argument form defaults scale to 0.
 */
package com.selvimex.core.android.poi;

import android.location.Location;

public class PoiLocationData {

    private final String label;
    private final Location location;
    private final String key;
    private final int scale;

    public PoiLocationData(String label, Location location, String key) {
        this(label, location, key, 0);
    }

    public PoiLocationData(String label, Location location, String key, int scale) {
        this.label = label;
        this.location = location;
        this.key = key;
        this.scale = scale;
    }

    public String getLabel() {
        return label;
    }

    public Location getLocation() {
        return location;
    }

    public String getKey() {
        return key;
    }

    public int getScale() {
        return scale;
    }
}
