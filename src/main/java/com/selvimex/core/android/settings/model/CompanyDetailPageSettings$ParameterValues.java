package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * If indexParameter is null the object serializes as an empty JSON object.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "indexParameter"
})
public final class CompanyDetailPageSettings$ParameterValues {

    // This is the value that goes with the name held in
    // CompanyDetailPageSettings$ParameterNames.indexParameter.
    @JsonProperty("indexParameter")
    private String indexParameter;

    @JsonProperty("indexParameter")
    public String getIndexParameter() {
        return indexParameter;
    }

    @JsonProperty("indexParameter")
    public void setIndexParameter(String indexParameter) {
        this.indexParameter = indexParameter;
    }

}
