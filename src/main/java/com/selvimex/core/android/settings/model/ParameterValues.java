package com.selvimex.core.android.settings.model;

/**
 * Query parameter values shared by the info page and suggestion settings.
 */
public class ParameterValues {
    private String key;
    private String profile;
    private String version;
    private String length;
    private String count;

    public String getKey() {
        return key;
    }

    public String getProfile() {
        return profile;
    }

    public String getVersion() {
        return version;
    }

    public String getLength() {
        return length;
    }

    public String getCount() {
        return count;
    }
}
