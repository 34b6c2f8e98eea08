package com.selvimex.core.android.map.myvr.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A line of points drawn on the map, in order, under the given id.
 */
public class ExecuteHolder$Execute$Query$Points {
    @JsonProperty("id")
    private int id;
    @JsonProperty("points")
    private ExecuteHolder$Execute$Query$Points$Point[] points;

    public void setId(int id) {
        this.id = id;
    }

    public void setPoints(ExecuteHolder$Execute$Query$Points$Point[] points) {
        this.points = points;
    }
}
