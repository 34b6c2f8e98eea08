/*
 * Holds a domain and a path as two separate strings, each null when the source leaves it out.
 */
package com.selvimex.core.android.settings.model;

public class PersonDetailPageSettings {
    private String domain;
    private String path;

    public String getDomain() {
        return domain;
    }

    public String getPath() {
        return path;
    }
}
