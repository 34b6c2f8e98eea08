/*
 * Maps a JSON object with a domain, a path and two nested objects onto a mutable bean, with
 * ParameterNames carrying three parameter names and ParameterValues carrying one value. Jackson
 * reads and writes each property under the name given in @JsonProperty, on both the private field
 * and its accessors, so a renamed Java member keeps its JSON key as long as the annotation string
 * stays. None of the three classes overrides equals or hashCode, so instances compare by identity.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * NON_NULL leaves unset properties out of the written JSON instead of writing null, and the order
 * list fixes the key order of the output; a property missing from the list would be written after
 * the listed ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "domain",
    "path",
    "parameterNames",
    "parameterValues"
})
public class CompanyDetailPageSettings {

    @JsonProperty("domain")
    private String domain;
    @JsonProperty("path")
    private String path;
    // Stays null when the input has no parameterNames key, so callers must check it before reading
    // the names.
    @JsonProperty("parameterNames")
    private ParameterNames parameterNames;
    @JsonProperty("parameterValues")
    private ParameterValues parameterValues;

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
    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    @JsonProperty("parameterNames")
    public void setParameterNames(ParameterNames parameterNames) {
        this.parameterNames = parameterNames;
    }

    @JsonProperty("parameterValues")
    public ParameterValues getParameterValues() {
        return parameterValues;
    }

    @JsonProperty("parameterValues")
    public void setParameterValues(ParameterValues parameterValues) {
        this.parameterValues = parameterValues;
    }

    // Nested and static, so Jackson can build it without an enclosing CompanyDetailPageSettings
    // instance; the same NON_NULL rule drops any of its three names that is unset.
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonPropertyOrder({
        "selvimexIDParameter",
        "searchWordParameter",
        "indexParameter"
    })
    public static final class ParameterNames {

        @JsonProperty("selvimexIDParameter")
        private String selvimexIDParameter;
        @JsonProperty("searchWordParameter")
        private String searchWordParameter;
        // This holds the name of the index parameter. Its value is kept separately in
        // CompanyDetailPageSettings.ParameterValues.indexParameter, so the two must be read as a pair.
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

    // Carries only the index value; the selvimexID and search-word parameters named in
    // ParameterNames have no value stored here.
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonPropertyOrder({
        "indexParameter"
    })
    public static final class ParameterValues {

        // This is the value that goes with the name held in
        // CompanyDetailPageSettings.ParameterNames.indexParameter.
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

}
