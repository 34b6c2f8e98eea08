/*
 * Two int values, contentUnit and refreshRate, with value equality built from the commons-lang3
 * EqualsBuilder and HashCodeBuilder.
 */
package com.selvimex.core.android.settings.model;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class CallEndedBannerSettings {

    private int contentUnit;
    private int refreshRate;


    public int getContentUnit() {
        return contentUnit;
    }

    public void setContentUnit(int contentUnit) {
        this.contentUnit = contentUnit;
    }

    public int getRefreshRate() {
        return refreshRate;
    }

    public void setRefreshRate(int refreshRate) {
        this.refreshRate = refreshRate;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // An exact class match is required because the class is not final, so a subclass instance
        // never equals a base instance and equals stays symmetric.
        if (obj.getClass() != getClass()) {
            return false;
        }

        CallEndedBannerSettings callEndedBannerSettings = (CallEndedBannerSettings) obj;
        return new EqualsBuilder()
                .append(contentUnit, callEndedBannerSettings.contentUnit)
                .append(refreshRate, callEndedBannerSettings.refreshRate)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // The no-argument builder starts at 17 and multiplies by 37 per field, so contentUnit 1
        // and refreshRate 2 give (17*37+1)*37+2 = 23312.
        return new HashCodeBuilder()
                .append(contentUnit)
                .append(refreshRate)
                .toHashCode();
    }
}
