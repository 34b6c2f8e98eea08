/*
 * Holds a map auto-search flag, false unless set, and a tile version address; both have getters
 * only.
 */
package com.selvimex.core.android.settings.model;

public class MapSettings {
    private boolean autoSearchEnabled;
    private String mapTileVersionUrl;

    public boolean isAutoSearchEnabled() {
        return autoSearchEnabled;
    }

    public String getMapTileVersionUrl() {
        return mapTileVersionUrl;
    }
}
