/*
 * Maps a JSON object with a domain and two nested page settings, one for companies and one for
 * persons, onto a mutable bean through Jackson, keeping keys in the listed order and skipping null
 * ones on output. It has no equals or hashCode of its own, so two instances with equal contents
 * are still different objects.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "domain",
    "companyDetailPageSettings",
    "personDetailPageSettings"
})
public class DetailPageLinkSettings {

    @JsonProperty("domain")
    private String domain;
    // Deserialised with the key names and NON_NULL rules that CompanyDetailPageSettings declares
    // on itself.
    @JsonProperty("companyDetailPageSettings")
    private CompanyDetailPageSettings companyDetailPageSettings;
    @JsonProperty("personDetailPageSettings")
    private PersonDetailPageSettings personDetailPageSettings;

    @JsonProperty("domain")
    public String getDomain() {
        return domain;
    }

    @JsonProperty("domain")
    public void setDomain(String domain) {
        this.domain = domain;
    }

    @JsonProperty("companyDetailPageSettings")
    public CompanyDetailPageSettings getCompanyDetailPageSettings() {
        return companyDetailPageSettings;
    }

    @JsonProperty("companyDetailPageSettings")
    public void setCompanyDetailPageSettings(CompanyDetailPageSettings companyDetailPageSettings) {
        this.companyDetailPageSettings = companyDetailPageSettings;
    }

    @JsonProperty("personDetailPageSettings")
    public PersonDetailPageSettings getPersonDetailPageSettings() {
        return personDetailPageSettings;
    }

    @JsonProperty("personDetailPageSettings")
    public void setPersonDetailPageSettings(PersonDetailPageSettings personDetailPageSettings) {
        this.personDetailPageSettings = personDetailPageSettings;
    }

}
