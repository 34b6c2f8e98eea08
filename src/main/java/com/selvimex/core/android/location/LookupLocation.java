package com.selvimex.core.android.location;

import android.location.Location;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A position found by a lookup (a listing's address, a station, a point on the map). Unlike a
 * plain Location it can be built empty, and it goes to and from JSON (inside a Contact) as its
 * latitude and longitude only.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        fieldVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class LookupLocation extends Location {

    public LookupLocation() {
        super("lookup");
    }

    @JsonProperty("latitude")
    @Override
    public double getLatitude() {
        return super.getLatitude();
    }

    @JsonProperty("latitude")
    @Override
    public void setLatitude(double latitude) {
        super.setLatitude(latitude);
    }

    @JsonProperty("longitude")
    @Override
    public double getLongitude() {
        return super.getLongitude();
    }

    @JsonProperty("longitude")
    @Override
    public void setLongitude(double longitude) {
        super.setLongitude(longitude);
    }
}
