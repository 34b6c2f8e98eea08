/*
 * Jackson wrapper for the list of DaySpan entries under "dayspans". The list starts as null, so a
 * response without that key keeps it null, and NON_NULL then omits it on output. An empty list is
 * still written as [].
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
    "dayspans"
})
public class Hours {

    @JsonProperty("dayspans")
    private List<DaySpan> dayspans = null;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("dayspans")
    public List<DaySpan> getDayspans() {
        return dayspans;
    }

    @JsonProperty("dayspans")
    public void setDayspans(List<DaySpan> dayspans) {
        this.dayspans = dayspans;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Any property besides "dayspans" lands here and is written back out by the any-getter.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
