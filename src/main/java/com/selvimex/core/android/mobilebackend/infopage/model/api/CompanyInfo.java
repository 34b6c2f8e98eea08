/*
 * Jackson data model for a company's name, descriptive text, organisation number and three yes/no
 * flags. NON_NULL leaves null properties out when writing, and properties are written in the
 * listed order. A JSON property with no matching field goes into additionalProperties through the
 * any-setter, and the any-getter writes it back out.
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
    "companyName",
    "companyText",
    "hasCatalogEntry",
    "orgNumber",
    "hasListing",
    "hasInfopage"
})
public class CompanyInfo {

    @JsonProperty("companyName")
    private String companyName;
    @JsonProperty("companyText")
    private String companyText;
    // The flags are Boolean objects, not primitives, so a flag missing from the JSON stays null
    // instead of becoming false, and NON_NULL then omits it on output.
    @JsonProperty("hasCatalogEntry")
    private Boolean hasCatalogEntry;
    @JsonProperty("orgNumber")
    private String orgNumber;
    @JsonProperty("hasListing")
    private Boolean hasListing;
    @JsonProperty("hasInfopage")
    private Boolean hasInfopage;
    // A HashMap, so unknown properties are written back in no fixed order, and a repeated name
    // keeps only its last value.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("companyName")
    public String getCompanyName() {
        return companyName;
    }

    @JsonProperty("companyName")
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @JsonProperty("companyText")
    public String getCompanyText() {
        return companyText;
    }

    @JsonProperty("companyText")
    public void setCompanyText(String companyText) {
        this.companyText = companyText;
    }

    @JsonProperty("hasCatalogEntry")
    public Boolean getHasCatalogEntry() {
        return hasCatalogEntry;
    }

    @JsonProperty("hasCatalogEntry")
    public void setHasCatalogEntry(Boolean hasCatalogEntry) {
        this.hasCatalogEntry = hasCatalogEntry;
    }

    @JsonProperty("orgNumber")
    public String getOrgNumber() {
        return orgNumber;
    }

    @JsonProperty("orgNumber")
    public void setOrgNumber(String orgNumber) {
        this.orgNumber = orgNumber;
    }

    @JsonProperty("hasListing")
    public Boolean getHasListing() {
        return hasListing;
    }

    @JsonProperty("hasListing")
    public void setHasListing(Boolean hasListing) {
        this.hasListing = hasListing;
    }

    @JsonProperty("hasInfopage")
    public Boolean getHasInfopage() {
        return hasInfopage;
    }

    @JsonProperty("hasInfopage")
    public void setHasInfopage(Boolean hasInfopage) {
        this.hasInfopage = hasInfopage;
    }

    // Returns the map itself, not a copy, so entries changed through it appear in the next
    // serialised output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unmapped property; for example, {"foo": 1} stores "foo"
    // with the value 1.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
