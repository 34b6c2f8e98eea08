/*
 * Jackson reads only the LocationList key of the reply into locationList; any other key is
 * skipped, and the field stays null when it is absent.
 */
package com.selvimex.core.android.searchapi.hafas.model.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Root of a location service reply: {"LocationList": {"StopLocation": [...]}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationServiceResponse {

    @JsonProperty("LocationList")
    private LocationList locationList;

    public LocationList getLocationList() {
        return locationList;
    }
}
