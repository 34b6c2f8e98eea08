package com.selvimex.core.android.map.myvr.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson model for {"executeOnLayer":{"query":{"addPoints":{...}}}}. The whole tree is created
 * empty, so callers fill in the points through the getters.
 */
public class ExecuteHolder {
    @JsonProperty("executeOnLayer")
    private final ExecuteHolder$Execute executeOnLayer = new ExecuteHolder$Execute();

    public ExecuteHolder$Execute getExecuteOnLayer() {
        return executeOnLayer;
    }
}
