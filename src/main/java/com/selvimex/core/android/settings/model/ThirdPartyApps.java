/*
 * Describes one app by name, description and link. Unlike OtherApps, it has a setter for every
 * field, so code can build or change an entry after loading.
 */
package com.selvimex.core.android.settings.model;

public class ThirdPartyApps {
    private String appName;
    private String appDescription;
    private String appUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
