/*
 * Holds the mobile backend settings that Jackson reads from and writes to JSON: a domain string
 * plus two nested settings objects. Any other JSON keys are kept in a map, so they survive a
 * read-then-write round trip. Null fields are left out when writing, and the known keys are
 * written in the order domain, infopageApiSettings, kliApiSettings.
 */
package com.selvimex.core.android.settings.model.mobilebackend;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "domain",
    "infopageApiSettings",
    "kliApiSettings"
})
public class MobileBackendSettings {

    @JsonProperty("domain")
    private String domain;
    @JsonProperty("infopageApiSettings")
    private InfopageApiSettings infopageApiSettings;
    @JsonProperty("kliApiSettings")
    private KliApiSettings kliApiSettings;
    // Catches every JSON key that has no matching property. The any-setter fills it on read, and
    // the any-getter writes its entries back as top-level keys rather than as a nested object.
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The domain
     */
    @JsonProperty("domain")
    public String getDomain() {
        return domain;
    }

    /**
     * 
     * @param domain
     *     The domain
     */
    @JsonProperty("domain")
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * 
     * @return
     *     The infopageApiSettings
     */
    @JsonProperty("infopageApiSettings")
    public InfopageApiSettings getInfopageApiSettings() {
        return infopageApiSettings;
    }

    /**
     * 
     * @param infopageApiSettings
     *     The infopageApiSettings
     */
    @JsonProperty("infopageApiSettings")
    public void setInfopageApiSettings(InfopageApiSettings infopageApiSettings) {
        this.infopageApiSettings = infopageApiSettings;
    }

    /**
     * 
     * @return
     *     The kliApiSettings
     */
    @JsonProperty("kliApiSettings")
    public KliApiSettings getKliApiSettings() {
        return kliApiSettings;
    }

    /**
     * 
     * @param kliApiSettings
     *     The kliApiSettings
     */
    @JsonProperty("kliApiSettings")
    public void setKliApiSettings(KliApiSettings kliApiSettings) {
        this.kliApiSettings = kliApiSettings;
    }

    // Returns the live map, not a copy, so changes made through it show up in equals, hashCode and
    // the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // HashMap.put replaces an earlier value, so if the same unknown key is read twice, the
        // last value wins.
        this.additionalProperties.put(name, value);
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass rather than instanceof means an instance of a subclass never
        // equals a plain MobileBackendSettings.
        if (o == null || getClass() != o.getClass()) return false;

        MobileBackendSettings that = (MobileBackendSettings) o;

        // All four fields take part, and two nulls count as equal. The nested settings objects are
        // compared through their own equals.
        if (additionalProperties != null ? !additionalProperties.equals(that.additionalProperties) : that.additionalProperties != null)
            return false;
        if (domain != null ? !domain.equals(that.domain) : that.domain != null) return false;
        if (infopageApiSettings != null ? !infopageApiSettings.equals(that.infopageApiSettings) : that.infopageApiSettings != null)
            return false;
        if (kliApiSettings != null ? !kliApiSettings.equals(that.kliApiSettings) : that.kliApiSettings != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals in the usual multiply-by-31 chain, with a null
        // field contributing 0, so objects that are equal here also hash alike.
        int result = domain != null ? domain.hashCode() : 0;
        result = 31 * result + (infopageApiSettings != null ? infopageApiSettings.hashCode() : 0);
        result = 31 * result + (kliApiSettings != null ? kliApiSettings.hashCode() : 0);
        result = 31 * result + (additionalProperties != null ? additionalProperties.hashCode() : 0);
        return result;
    }
}
