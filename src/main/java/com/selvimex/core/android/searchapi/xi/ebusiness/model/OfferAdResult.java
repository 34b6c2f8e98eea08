/*
 * Jackson binding target for an offer-ad response. The four named properties map to fields, are
 * written in the listed order, and are left out of output when null. Any JSON property without a
 * matching field goes through the any-setter into additionalProperties, and the any-getter writes
 * it back as a top-level property, so unknown keys survive a read-then-write round trip.
 */
package com.selvimex.core.android.searchapi.xi.ebusiness.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"minOtfId", "maxOtfId", "selvimexId", "products"})
public class OfferAdResult {

    @JsonProperty("minOtfId")
    private String minOtfId;
    @JsonProperty("maxOtfId")
    private String maxOtfId;
    @JsonProperty("selvimexId")
    private String selvimexId;
    @JsonProperty("products")
    private List<Product> products = new ArrayList<Product>();
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("minOtfId")
    public String getMinOtfId() {
        return minOtfId;
    }

    @JsonProperty("minOtfId")
    public void setMinOtfId(String minOtfId) {
        this.minOtfId = minOtfId;
    }

    @JsonProperty("maxOtfId")
    public String getMaxOtfId() {
        return maxOtfId;
    }

    @JsonProperty("maxOtfId")
    public void setMaxOtfId(String maxOtfId) {
        this.maxOtfId = maxOtfId;
    }

    @JsonProperty("selvimexId")
    public String getSelvimexId() {
        return selvimexId;
    }

    @JsonProperty("selvimexId")
    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    @JsonProperty("products")
    public List<Product> getProducts() {
        return products;
    }

    @JsonProperty("products")
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so changes made by callers show up on the next
        // serialization.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperties(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
