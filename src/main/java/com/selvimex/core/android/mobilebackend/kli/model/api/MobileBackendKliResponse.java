/*
 * Jackson data holder for a whole KLI response: a selvimex id, the minimum and maximum otf ids as
 * strings, and a list of Datum entries. Declared keys are written in the order selvimexId,
 * minOtfId, maxOtfId, data and left out when null. Other keys go into a side map through the
 * any-setter and come back out through the any-getter. The class implements SearchResultModel so
 * that KliResponseParser, an APIParser of this type, can return it.
 */
package com.selvimex.core.android.mobilebackend.kli.model.api;

import com.selvimex.core.android.searchapi.Listing;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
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
        "selvimexId",
        "minOtfId",
        "maxOtfId",
        "data"
})
public class MobileBackendKliResponse implements SearchResultModel {

    @JsonProperty("selvimexId")
    private String selvimexId;
    @JsonProperty("minOtfId")
    private String minOtfId;
    @JsonProperty("maxOtfId")
    private String maxOtfId;
    // Starts as an empty list, so a response without a data key still yields an empty list; only
    // an explicit null replaces it.
    @JsonProperty("data")
    private List<Datum> data = new ArrayList<Datum>();
    // Holds the undeclared keys; a later duplicate key overwrites the earlier value.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The selvimexId
     */
    @JsonProperty("selvimexId")
    public String getSelvimexId() {
        return selvimexId;
    }

    /**
     * @param selvimexId The selvimexId
     */
    @JsonProperty("selvimexId")
    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    /**
     * @return The minOtfId
     */
    @JsonProperty("minOtfId")
    public String getMinOtfId() {
        return minOtfId;
    }

    /**
     * @param minOtfId The minOtfId
     */
    @JsonProperty("minOtfId")
    public void setMinOtfId(String minOtfId) {
        this.minOtfId = minOtfId;
    }

    /**
     * @return The maxOtfId
     */
    @JsonProperty("maxOtfId")
    public String getMaxOtfId() {
        return maxOtfId;
    }

    /**
     * @param maxOtfId The maxOtfId
     */
    @JsonProperty("maxOtfId")
    public void setMaxOtfId(String maxOtfId) {
        this.maxOtfId = maxOtfId;
    }

    /**
     * @return The data
     */
    @JsonProperty("data")
    public List<Datum> getData() {
        // Returns the held list itself, not a copy.
        return data;
    }

    /**
     * @param data The data
     */
    @JsonProperty("data")
    public void setData(List<Datum> data) {
        this.data = data;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public int count() {
        return 0;
    }

    @Override
    public Listing getListing(int position) {
        return null;
    }

    @Override
    public int getTotalHits() {
        return 0;
    }

}
