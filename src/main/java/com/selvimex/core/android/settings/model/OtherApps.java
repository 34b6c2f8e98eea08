/*
 * Carries three strings describing another app (a description, a link and an icon link), each null
 * until the loaded data fills it, with no setters to change them afterwards.
 */
package com.selvimex.core.android.settings.model;

public class OtherApps {
    private String appDescription;
    private String appUrl;
    private String appIconUrl;

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }
}
