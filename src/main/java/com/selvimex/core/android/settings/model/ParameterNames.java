/*
 * Each field holds the name of a query parameter as a string. Five of them (key, profile, version,
 * length and count) have a field of the same name in ParameterValues, while country, searchWord
 * and selvimexId have no counterpart there. SuggestionSettings refers to this class, but
 * ReverseGeocodeLookupSettings declares its own nested ParameterNames that hides it.
 */
package com.selvimex.core.android.settings.model;

/**
 * Query parameter names shared by the info page and suggestion settings.
 */
public class ParameterNames {
    private String country;
    private String key;
    private String profile;
    private String version;
    private String searchWord;
    private String selvimexId;
    private String length;
    private String count;

    public String getCountry() {
        return country;
    }

    public String getKey() {
        return key;
    }

    public String getProfile() {
        return profile;
    }

    public String getVersion() {
        return version;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public String getSelvimexId() {
        return selvimexId;
    }

    public String getLength() {
        return length;
    }

    public String getCount() {
        return count;
    }
}
