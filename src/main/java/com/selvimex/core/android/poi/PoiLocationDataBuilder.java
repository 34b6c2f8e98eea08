/*
 * Fluent builder for PoiLocationData: each with method sets one field and returns the same
 * builder, and build passes the current values to the four-argument constructor. Unset fields stay
 * null, or 0 for scale. build can be called repeatedly, creating a new instance each time.
 */
package com.selvimex.core.android.poi;

import android.location.Location;

public class PoiLocationDataBuilder {
    private String label;
    private Location location;
    private String key;
    private int scale;

    public PoiLocationDataBuilder withLabel(String label) {
        this.label = label;
        return this;
    }

    public PoiLocationDataBuilder withLocation(Location location) {
        this.location = location;
        return this;
    }

    public PoiLocationDataBuilder withKey(String key) {
        this.key = key;
        return this;
    }

    public PoiLocationDataBuilder withScale(int scale) {
        this.scale = scale;
        return this;
    }

    public PoiLocationData build() {
        return new PoiLocationData(label, location, key, scale);
    }

}
