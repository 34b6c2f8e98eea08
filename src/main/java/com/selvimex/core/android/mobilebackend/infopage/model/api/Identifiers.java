/*
 * Jackson model grouping three identifier strings and a list of Partner entries. NON_NULL omits
 * unset values when writing, and unknown JSON properties are kept in additionalProperties through
 * the any-setter and written back by the any-getter.
 */
package com.selvimex.core.android.mobilebackend.infopage.model.api;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "selvimexId",
    "multiCompanyGroup",
    "ratingTargetId",
    "partners"
})
public class Identifiers {

    @JsonProperty("selvimexId")
    private String selvimexId;
    @JsonProperty("multiCompanyGroup")
    private String multiCompanyGroup;
    @JsonProperty("ratingTargetId")
    private String ratingTargetId;
    // Starts as null rather than an empty list, so a response without "partners" can be told apart
    // from one that sends an empty array, which is written back as [].
    @JsonProperty("partners")
    private List<Partner> partners = null;
    // A HashMap, so extra properties come back out in no fixed order, and a repeated name keeps
    // the last value.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("selvimexId")
    public String getSelvimexId() {
        return selvimexId;
    }

    @JsonProperty("selvimexId")
    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    @JsonProperty("multiCompanyGroup")
    public String getMultiCompanyGroup() {
        return multiCompanyGroup;
    }

    @JsonProperty("multiCompanyGroup")
    public void setMultiCompanyGroup(String multiCompanyGroup) {
        this.multiCompanyGroup = multiCompanyGroup;
    }

    @JsonProperty("ratingTargetId")
    public String getRatingTargetId() {
        return ratingTargetId;
    }

    @JsonProperty("ratingTargetId")
    public void setRatingTargetId(String ratingTargetId) {
        this.ratingTargetId = ratingTargetId;
    }

    @JsonProperty("partners")
    public List<Partner> getPartners() {
        return partners;
    }

    @JsonProperty("partners")
    public void setPartners(List<Partner> partners) {
        this.partners = partners;
    }

    // Returns the map itself, not a copy, so changes made through it appear in later
    // serialisation.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
