package com.selvimex.core.android.map.myvr.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The executeOnLayer node of an {@link ExecuteHolder}.
 */
public class ExecuteHolder$Execute {
    @JsonProperty("query")
    private final ExecuteHolder$Execute$Query query = new ExecuteHolder$Execute$Query();

    public ExecuteHolder$Execute$Query getQuery() {
        return query;
    }
}
