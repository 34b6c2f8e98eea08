/*
 * Holds three string settings and a nested CallEndedBannerSettings in a mutable bean filled
 * through its setters, and gives it value semantics, so two instances with the same four values
 * compare equal and hash alike. equals and hashCode walk the same four fields in the same order,
 * which keeps equal objects on equal hash codes; a field added to one method must be added to the
 * other.
 */
package com.selvimex.core.android.settings.model;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class AltetraBannerSettings {

    private String adServerAddress;
    private String contentUnitParamName;
    private String uniqueUserIdParamName;
    private CallEndedBannerSettings callEndedBannerSettings;

    public String getAdServerAddress() {
        return adServerAddress;
    }

    public void setAdServerAddress(String adServerAddress) {
        this.adServerAddress = adServerAddress;
    }

    public String getContentUnitParamName() {
        return contentUnitParamName;
    }

    public void setContentUnitParamName(String contentUnitParamName) {
        this.contentUnitParamName = contentUnitParamName;
    }

    public String getUniqueUserIdParamName() {
        return uniqueUserIdParamName;
    }

    public void setUniqueUserIdParamName(String uniqueUserIdParamName) {
        this.uniqueUserIdParamName = uniqueUserIdParamName;
    }

    public CallEndedBannerSettings getCallEndedBannerSettings() {
        return callEndedBannerSettings;
    }

    public void setCallEndedBannerSettings(CallEndedBannerSettings callEndedBannerSettings) {
        this.callEndedBannerSettings = callEndedBannerSettings;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        // The exact class must match, so a subclass instance never equals a AltetraBannerSettings,
        // even with the same field values.
        if (other.getClass() != getClass()) {
            return false;
        }
        AltetraBannerSettings obj = (AltetraBannerSettings) other;
        // EqualsBuilder compares each pair with equals and treats two nulls as equal, so fields
        // left unset on both sides still match; callEndedBannerSettings is compared through its
        // own equals.
        return new EqualsBuilder()
                .append(adServerAddress, obj.adServerAddress)
                .append(contentUnitParamName, obj.contentUnitParamName)
                .append(uniqueUserIdParamName, obj.uniqueUserIdParamName)
                .append(callEndedBannerSettings, obj.callEndedBannerSettings)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // The default HashCodeBuilder starts at 17 and multiplies by 37 before each append, so the
        // order of the appends changes the result.
        return new HashCodeBuilder()
                .append(adServerAddress)
                .append(contentUnitParamName)
                .append(uniqueUserIdParamName)
                .append(callEndedBannerSettings)
                .toHashCode();
    }
}
