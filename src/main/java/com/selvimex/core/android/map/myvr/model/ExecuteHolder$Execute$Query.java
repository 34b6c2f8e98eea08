package com.selvimex.core.android.map.myvr.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The query node of an {@link ExecuteHolder}: one addPoints command.
 */
public class ExecuteHolder$Execute$Query {
    @JsonProperty("addPoints")
    private final ExecuteHolder$Execute$Query$Points addPoints = new ExecuteHolder$Execute$Query$Points();

    public ExecuteHolder$Execute$Query$Points getAddPoints() {
        return addPoints;
    }
}
