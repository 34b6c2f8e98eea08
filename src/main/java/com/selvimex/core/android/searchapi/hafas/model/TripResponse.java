/*
 * Only TripList is read; any other top-level key is skipped, and tripList stays null if the reply
 * lacks it.
 */
package com.selvimex.core.android.searchapi.hafas.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Root of a trip search reply: {"TripList": {"Trip": [...]}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TripResponse {

    @JsonProperty("TripList")
    private TripList tripList;

    public TripList getTripList() {
        return tripList;
    }
}
