/*
 * Both properties are optional strings. NON_NULL drops a null one when writing, and the two are
 * written in the listed order.
 */
package com.selvimex.core.android.mobilebackend.infopage.model.api;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Jackson model of a listing's text and phone text. It is distinct from
 * com.selvimex.core.android.searchapi.Listing, which InfopageResponse.getListing returns.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "text",
    "phoneText"
})
public class Listing {

    @JsonProperty("text")
    private String text;
    @JsonProperty("phoneText")
    private String phoneText;
    // Holds any JSON property other than "text" and "phoneText", filled by the any-setter and
    // written back by the any-getter. As a HashMap, it keeps no order.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("text")
    public String getText() {
        return text;
    }

    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }

    @JsonProperty("phoneText")
    public String getPhoneText() {
        return phoneText;
    }

    @JsonProperty("phoneText")
    public void setPhoneText(String phoneText) {
        this.phoneText = phoneText;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unmapped property; a repeated name overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
