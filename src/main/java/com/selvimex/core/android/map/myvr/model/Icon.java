/*
 * Each field is boxed, so a property that was never set stays null and, under NON_NULL, is left
 * out of the JSON. The setters take primitives, so a value cannot be cleared back to absent once
 * it is set. One Icon can thus describe a new icon in full or change just a few properties of an
 * existing one.
 */
package com.selvimex.core.android.map.myvr.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson model for one map icon, sent under addIcon, addIcons or setObjectParameters. Properties
 * that were never set are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Icon {
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("data")
    private String data;
    @JsonProperty("group")
    private String group;
    @JsonProperty("latitude")
    private Double latitude;
    @JsonProperty("longitude")
    private Double longitude;
    /**
     * The height is written under the key min-hit-test-height, not under a name of its own.
     */
    @JsonProperty("min-hit-test-height")
    private Double height;
    @JsonProperty("state")
    private Integer state;
    @JsonProperty("visible")
    private Boolean visible;
    @JsonProperty("z-index")
    private Double zindex;

    public void setId(int id) {
        this.id = id;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setZindex(double zindex) {
        this.zindex = zindex;
    }
}
