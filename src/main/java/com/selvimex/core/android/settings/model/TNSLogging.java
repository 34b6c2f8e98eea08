/*
 * Holds eight strings, a domain and a path plus six named fields. It has getters only, so nothing
 * in this class changes them after loading, and any key the source leaves out reads as null.
 */
package com.selvimex.core.android.settings.model;

public class TNSLogging {
    private String domain;
    private String path;
    private String category;
    private String cpid;
    private String name;
    private String type;
    private String euidq;
    private String ref;

    public String getDomain() {
        return domain;
    }

    public String getPath() {
        return path;
    }

    public String getCategory() {
        return category;
    }

    public String getCpid() {
        return cpid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getEuidq() {
        return euidq;
    }

    public String getRef() {
        return ref;
    }
}
