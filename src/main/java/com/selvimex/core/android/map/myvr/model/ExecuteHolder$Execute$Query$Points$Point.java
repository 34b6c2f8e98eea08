package com.selvimex.core.android.map.myvr.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One point: x is the longitude, y the latitude and z the height.
 */
public class ExecuteHolder$Execute$Query$Points$Point {
    @JsonProperty("x")
    private final double x;
    @JsonProperty("y")
    private final double y;
    @JsonProperty("z")
    private final double z;

    public ExecuteHolder$Execute$Query$Points$Point(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
