/*
 * Holds six show flags, each false unless the source sets it true. The fields are private and the
 * accessors are named show rather than is or get, so Jackson's default detection would find none
 * of them; the @JsonProperty annotations are what bind each field.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Which third-party providers the app info screen credits.
 */
public class ThirdPartyProviders {
    /**
     * Gson ignores these annotations and matches by field name, so each annotation value must stay
     * equal to its field name for both readers to agree.
     */
    @JsonProperty("showMapEngineProvider")
    private boolean showMapEngineProvider;
    @JsonProperty("showEntypoPictogramsProvider")
    private boolean showEntypoPictogramsProvider;
    @JsonProperty("showAerialMapProvider")
    private boolean showAerialMapProvider;
    @JsonProperty("showMapDataProvider")
    private boolean showMapDataProvider;
    @JsonProperty("showStreetViewProvider")
    private boolean showStreetViewProvider;
    @JsonProperty("showNauticalMapProvider")
    private boolean showNauticalMapProvider;

    public boolean showMapEngineProvider() {
        return showMapEngineProvider;
    }

    public boolean showEntypoPictogramsProvider() {
        return showEntypoPictogramsProvider;
    }

    public boolean showAerialMapProvider() {
        return showAerialMapProvider;
    }

    public boolean showMapDataProvider() {
        return showMapDataProvider;
    }

    public boolean showStreetViewProvider() {
        return showStreetViewProvider;
    }

    public boolean showNauticalMapProvider() {
        return showNauticalMapProvider;
    }
}
