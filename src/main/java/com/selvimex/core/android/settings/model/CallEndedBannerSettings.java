package com.selvimex.core.android.settings.model;

import org.a.a.b.a.a_2;
import org.a.a.b.a.b_2;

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
        // Exact class match, so a subclass instance never equals a CallEndedBannerSettings, even
        // with the same values.
        if (obj.getClass() != getClass()) {
            return false;
        }

        CallEndedBannerSettings callEndedBannerSettings = (CallEndedBannerSettings) obj;
        return new a_2()
                .a(contentUnit, callEndedBannerSettings.contentUnit)
                .a(refreshRate, callEndedBannerSettings.refreshRate)
                .a();
    }

    /**
     * Built from the same two fields as equals, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        return new b_2()
                .a(contentUnit)
                .a(refreshRate)
                .b();
    }
}
