package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Null fields are left out of serialized JSON, so an unset domain or path produces no key at all
 * rather than "domain": null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "domain",
    "path",
    "parameterNames",
    "parameterValues"
})
public class CompanyDetailPageSettings {

    // The JSON name is given on the field and on both accessors. If the property is renamed, all
    // three must change together or Jackson sees two different properties.
    @JsonProperty("domain")
    private String domain;
    @JsonProperty("path")
    private String path;
    @JsonProperty("parameterNames")
    private CompanyDetailPageSettings$ParameterNames parameterNames;
    @JsonProperty("parameterValues")
    private CompanyDetailPageSettings$ParameterValues parameterValues;

    @JsonProperty("domain")
    public String getDomain() {
        return domain;
    }

    @JsonProperty("domain")
    public void setDomain(String domain) {
        this.domain = domain;
    }

    @JsonProperty("path")
    public String getPath() {
        return path;
    }

    @JsonProperty("path")
    public void setPath(String path) {
        this.path = path;
    }

    @JsonProperty("parameterNames")
    public CompanyDetailPageSettings$ParameterNames getParameterNames() {
        return parameterNames;
    }

    @JsonProperty("parameterNames")
    public void setParameterNames(CompanyDetailPageSettings$ParameterNames parameterNames) {
        this.parameterNames = parameterNames;
    }

    @JsonProperty("parameterValues")
    public CompanyDetailPageSettings$ParameterValues getParameterValues() {
        return parameterValues;
    }

    @JsonProperty("parameterValues")
    public void setParameterValues(CompanyDetailPageSettings$ParameterValues parameterValues) {
        this.parameterValues = parameterValues;
    }

}
