/*
 * Jackson reads only the DepartureBoard key of the reply into departureBoard; other keys are
 * skipped, and the field stays null when the key is absent.
 */
package com.selvimex.core.android.searchapi.hafas.model.departureboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Root of a departure board reply: {"DepartureBoard": {"Departure": [...]}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DepartureBoardResponse {

    @JsonProperty("DepartureBoard")
    private DepartureBoard departureBoard;

    public DepartureBoard getDepartureBoard() {
        return departureBoard;
    }
}
