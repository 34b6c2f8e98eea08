package com.selvimex.core.android.map.myvr.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson model for setObjectParameters on a whole icon group: its state and z-index.
 */
public class MyvrMapPoiGroupObjectParameters {
    @JsonProperty("group")
    private String group;
    @JsonProperty("state")
    private int state;
    @JsonProperty("z-index")
    private double zindex;

    public void setGroup(String group) {
        this.group = group;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setZindex(double zindex) {
        this.zindex = zindex;
    }
}
