/*
 * Describes one lookup endpoint as a domain, a path and two nested classes: one holds six query
 * parameter names and the other holds fixed values for type and content type. Getters return null
 * for any block or string the source left out.
 */
package com.selvimex.core.android.settings.model;

public class ReverseGeocodeLookupSettings {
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

    /**
     * Hides the package-level ParameterNames inside this class, so the field and getter above
     * refer to this nested type, not the one SuggestionSettings uses.
     */
    public static class ParameterNames {
        private String pointparameterName;
        private String distanceParameterName;
        private String typeParameterName;
        private String hitsParameterName;
        private String contentTypeParameterName;
        private String countryParameterName;

        public String getPointparameterName() {
            return pointparameterName;
        }

        public String getDistanceParameterName() {
            return distanceParameterName;
        }

        public String getTypeParameterName() {
            return typeParameterName;
        }

        public String getHitsParameterName() {
            return hitsParameterName;
        }

        public String getContentTypeParameterName() {
            return contentTypeParameterName;
        }

        public String getCountryParameterName() {
            return countryParameterName;
        }
    }

    /**
     * Only type and content type have values; the point, distance, hits and country names have
     * nothing stored for them.
     */
    public static class ParameterValues {
        private String typeParameterValue;
        private String contentTypeParameterValue;

        public String getTypeParameterValue() {
            return typeParameterValue;
        }

        public String getContentTypeParameterValue() {
            return contentTypeParameterValue;
        }
    }
}
