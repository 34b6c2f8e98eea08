/*
 * Jackson bean for one KLI entry. Each JSON key is named on the field, the getter and the setter
 * alike, so renaming a key means changing all three annotations. NON_NULL leaves null fields out
 * when the entry is written.
 */
package com.selvimex.core.android.mobilebackend.kli.model.api;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One KLI entry: its text and its target, either a company (selvimexRecordId) or a further KLI
 * heading (headingId).
 */
@JsonInclude(Include.NON_NULL)
public class Entry {

    /**
     * A key that is missing from the JSON leaves its field null, so an entry normally has only one
     * of selvimexRecordId and headingId set.
     */
    @JsonProperty("text")
    private String text;
    @JsonProperty("selvimexRecordId")
    private String selvimexRecordId;
    @JsonProperty("headingId")
    private String headingId;

    @JsonProperty("text")
    public String getText() {
        return text;
    }

    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }

    @JsonProperty("selvimexRecordId")
    public String getSelvimexRecordId() {
        return selvimexRecordId;
    }

    @JsonProperty("selvimexRecordId")
    public void setSelvimexRecordId(String selvimexRecordId) {
        this.selvimexRecordId = selvimexRecordId;
    }

    @JsonProperty("headingId")
    public String getHeadingId() {
        return headingId;
    }

    @JsonProperty("headingId")
    public void setHeadingId(String headingId) {
        this.headingId = headingId;
    }
}
