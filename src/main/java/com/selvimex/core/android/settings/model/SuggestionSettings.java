/*
 * Groups a domain and a path with this package's top-level ParameterNames and ParameterValues.
 * ReverseGeocodeLookupSettings, by contrast, nests its own classes under those names.
 */
package com.selvimex.core.android.settings.model;

public class SuggestionSettings {
    private String domain;
    private String path;
    private ParameterNames parameterNames;
    private ParameterValues parameterValues;

    public String getDomain() {
        return domain;
    }

    public String getPath() {
        return path;
    }

    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    public ParameterValues getParameterValues() {
        return parameterValues;
    }
}
