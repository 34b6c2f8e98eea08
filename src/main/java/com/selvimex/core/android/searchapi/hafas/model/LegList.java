package com.selvimex.core.android.searchapi.hafas.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The legs of a trip as the response nests them: {"Leg": [...]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LegList {

    @JsonProperty("Leg")
    private Leg[] leg;

    public Leg[] getLeg() {
        return leg;
    }
}
