/*
 * Jackson bean for one KLI heading. Its text, style and entries keys are each named on the field
 * and on both accessors, and NON_NULL leaves null fields out when it is written.
 */
package com.selvimex.core.android.mobilebackend.kli.model.api;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The heading of one KLI category: its label text, display style and entries.
 */
@JsonInclude(Include.NON_NULL)
public class Heading {

    @JsonProperty("text")
    private String text;
    @JsonProperty("style")
    private String style;
    /**
     * This is null, not an empty list, when the JSON has no entries key, because Jackson then
     * never calls the setter.
     */
    @JsonProperty("entries")
    private List<Entry> entries;

    @JsonProperty("text")
    public String getText() {
        return text;
    }

    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }

    @JsonProperty("style")
    public String getStyle() {
        return style;
    }

    @JsonProperty("style")
    public void setStyle(String style) {
        this.style = style;
    }

    @JsonProperty("entries")
    public List<Entry> getEntries() {
        return entries;
    }

    @JsonProperty("entries")
    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }
}
