/*
 * Jackson data holder for a location object: a list of coordinates, a front door string, a
 * location level and a map flag. Jackson fills the annotated fields through the setters when it
 * reads JSON. It writes them in the fixed order coordinates, frontDoor, locationLevel, hasMap and
 * leaves out any that are null. Keys the class does not declare go into a side map through the
 * any-setter and come back out through the any-getter, so reading and then writing an object keeps
 * those keys.
 */
package com.selvimex.core.android.mobilebackend.infopage.model.api;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(Include.NON_NULL)
@JsonPropertyOrder({
    "coordinates",
    "frontDoor",
    "locationLevel",
    "hasMap"
})
public class Location {

    // Starts as an empty list, so the getter returns an empty list when the JSON has no
    // coordinates key. It becomes null only when the JSON or the setter passes an explicit null.
    @JsonProperty("coordinates")
    private List<Coordinate> coordinates = new ArrayList<Coordinate>();
    @JsonProperty("frontDoor")
    private String frontDoor;
    @JsonProperty("locationLevel")
    private Integer locationLevel;
    @JsonProperty("hasMap")
    private Boolean hasMap;
    // Collects each JSON key that maps to no field; a repeated key replaces the earlier value
    // because this is a plain HashMap put.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The coordinates
     */
    @JsonProperty("coordinates")
    public List<Coordinate> getCoordinates() {
        // Returns the held list itself, so a caller that adds to it changes this object.
        return coordinates;
    }

    /**
     * 
     * @param coordinates
     *     The coordinates
     */
    @JsonProperty("coordinates")
    public void setCoordinates(List<Coordinate> coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * 
     * @return
     *     The frontDoor
     */
    @JsonProperty("frontDoor")
    public String getFrontDoor() {
        return frontDoor;
    }

    /**
     * 
     * @param frontDoor
     *     The frontDoor
     */
    @JsonProperty("frontDoor")
    public void setFrontDoor(String frontDoor) {
        this.frontDoor = frontDoor;
    }

    /**
     * 
     * @return
     *     The locationLevel
     */
    @JsonProperty("locationLevel")
    public Integer getLocationLevel() {
        return locationLevel;
    }

    /**
     * 
     * @param locationLevel
     *     The locationLevel
     */
    @JsonProperty("locationLevel")
    public void setLocationLevel(Integer locationLevel) {
        this.locationLevel = locationLevel;
    }

    /**
     * 
     * @return
     *     The hasMap
     */
    @JsonProperty("hasMap")
    public Boolean getHasMap() {
        return hasMap;
    }

    /**
     * 
     * @param hasMap
     *     The hasMap
     */
    @JsonProperty("hasMap")
    public void setHasMap(Boolean hasMap) {
        this.hasMap = hasMap;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map that Jackson iterates when writing, so entries added here are
        // written out after the declared keys.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
