package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Null parameter names are left out on write, and the keys are written in the listed order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "selvimexIDParameter",
    "searchWordParameter",
    "indexParameter"
})
public final class CompanyDetailPageSettings$ParameterNames {

    @JsonProperty("selvimexIDParameter")
    private String selvimexIDParameter;
    @JsonProperty("searchWordParameter")
    private String searchWordParameter;
    // This holds the name of the index parameter. Its value is kept separately in
    // CompanyDetailPageSettings$ParameterValues.indexParameter, so the two must be read as a pair.
    @JsonProperty("indexParameter")
    private String indexParameter;

    @JsonProperty("selvimexIDParameter")
    public String getSelvimexIDParameter() {
        return selvimexIDParameter;
    }

    @JsonProperty("selvimexIDParameter")
    public void setSelvimexIDParameter(String selvimexIDParameter) {
        this.selvimexIDParameter = selvimexIDParameter;
    }

    @JsonProperty("searchWordParameter")
    public String getSearchWordParameter() {
        return searchWordParameter;
    }

    @JsonProperty("searchWordParameter")
    public void setSearchWordParameter(String searchWordParameter) {
        this.searchWordParameter = searchWordParameter;
    }

    @JsonProperty("indexParameter")
    public String getIndexParameter() {
        return indexParameter;
    }

    @JsonProperty("indexParameter")
    public void setIndexParameter(String indexParameter) {
        this.indexParameter = indexParameter;
    }

}
