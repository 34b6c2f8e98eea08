/*
 * Jackson data holder for one entry in the data list of a KLI response, pairing an otf id, kept as
 * a string, with a Heading object. Declared keys are written in the order otfId, heading and left
 * out when null. Any other key is kept in a side map by the any-setter and written back by the
 * any-getter.
 */
package com.selvimex.core.android.mobilebackend.kli.model.api;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(Include.NON_NULL)
@JsonPropertyOrder({
    "otfId",
    "heading"
})
public class Datum {

    @JsonProperty("otfId")
    private String otfId;
    @JsonProperty("heading")
    private Heading heading;
    // Receives each undeclared key during reading. The getter returns this same map, so edits to
    // it change what is written later.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The otfId
     */
    @JsonProperty("otfId")
    public String getOtfId() {
        return otfId;
    }

    /**
     * 
     * @param otfId
     *     The otfId
     */
    @JsonProperty("otfId")
    public void setOtfId(String otfId) {
        this.otfId = otfId;
    }

    /**
     * 
     * @return
     *     The heading
     */
    @JsonProperty("heading")
    public Heading getHeading() {
        return heading;
    }

    /**
     * 
     * @param heading
     *     The heading
     */
    @JsonProperty("heading")
    public void setHeading(Heading heading) {
        this.heading = heading;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A key seen twice keeps only its last value.
        this.additionalProperties.put(name, value);
    }

}
