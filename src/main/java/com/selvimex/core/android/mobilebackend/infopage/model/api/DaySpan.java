/*
 * Jackson model for one day's opening hours: a day string plus up to five start and end time
 * pairs. All values are kept as strings, with no parsing or format check. The accessors use camel
 * case, such as getStartTime1, but @JsonProperty on each field and accessor binds them to the
 * lowercase JSON names such as "starttime1". NON_NULL drops every unset slot on output, so a day
 * with one span writes only "day", "starttime1" and "endtime1".
 */
package com.selvimex.core.android.mobilebackend.infopage.model.api;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "day",
    "starttime1",
    "endtime1",
    "starttime2",
    "endtime2",
    "starttime3",
    "endtime3",
    "starttime4",
    "endtime4",
    "starttime5",
    "endtime5"
})
public class DaySpan {

    @JsonProperty("day")
    private String day;
    // The numbered pairs are independent fields. Nothing requires a start to have a matching end
    // or pairs to be filled in order, so a start with a null end is written alone.
    @JsonProperty("starttime1")
    private String starttime1;
    @JsonProperty("endtime1")
    private String endtime1;
    @JsonProperty("starttime2")
    private String starttime2;
    @JsonProperty("endtime2")
    private String endtime2;
    @JsonProperty("starttime3")
    private String starttime3;
    @JsonProperty("endtime3")
    private String endtime3;
    @JsonProperty("starttime4")
    private String starttime4;
    @JsonProperty("endtime4")
    private String endtime4;
    // The fifth pair is the last slot. A sixth span such as "starttime6" has no field, so the
    // any-setter places it in additionalProperties.
    @JsonProperty("starttime5")
    private String starttime5;
    @JsonProperty("endtime5")
    private String endtime5;
    // Collects every JSON property not listed above, in a HashMap, so they are written back in no
    // fixed order.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("day")
    public String getDay() {
        return day;
    }

    @JsonProperty("day")
    public void setDay(String day) {
        this.day = day;
    }

    // This annotation ties the camel-case getter to the lowercase JSON name "starttime1" used by
    // the field.
    @JsonProperty("starttime1")
    public String getStartTime1() {
        return starttime1;
    }

    @JsonProperty("starttime1")
    public void setStartTime1(String starttime1) {
        this.starttime1 = starttime1;
    }

    @JsonProperty("endtime1")
    public String getEndTime1() {
        return endtime1;
    }

    @JsonProperty("endtime1")
    public void setEndTime1(String endtime1) {
        this.endtime1 = endtime1;
    }

    @JsonProperty("starttime2")
    public String getStartTime2() {
        return starttime2;
    }

    @JsonProperty("starttime2")
    public void setStartTime2(String starttime2) {
        this.starttime2 = starttime2;
    }

    @JsonProperty("endtime2")
    public String getEndTime2() {
        return endtime2;
    }

    @JsonProperty("endtime2")
    public void setEndTime2(String endtime2) {
        this.endtime2 = endtime2;
    }

    @JsonProperty("starttime3")
    public String getStartTime3() {
        return starttime3;
    }

    @JsonProperty("starttime3")
    public void setStartTime3(String starttime3) {
        this.starttime3 = starttime3;
    }

    @JsonProperty("endtime3")
    public String getEndTime3() {
        return endtime3;
    }

    @JsonProperty("endtime3")
    public void setEndTime3(String endtime3) {
        this.endtime3 = endtime3;
    }

    @JsonProperty("starttime4")
    public String getStartTime4() {
        return starttime4;
    }

    @JsonProperty("starttime4")
    public void setStartTime4(String starttime4) {
        this.starttime4 = starttime4;
    }

    @JsonProperty("endtime4")
    public String getEndTime4() {
        return endtime4;
    }

    @JsonProperty("endtime4")
    public void setEndTime4(String endtime4) {
        this.endtime4 = endtime4;
    }

    @JsonProperty("starttime5")
    public String getStartTime5() {
        return starttime5;
    }

    @JsonProperty("starttime5")
    public void setStartTime5(String starttime5) {
        this.starttime5 = starttime5;
    }

    @JsonProperty("endtime5")
    public String getEndTime5() {
        return endtime5;
    }

    @JsonProperty("endtime5")
    public void setEndTime5(String endtime5) {
        this.endtime5 = endtime5;
    }

    // Returns the map itself, so changes made through it appear in later serialisation.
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
