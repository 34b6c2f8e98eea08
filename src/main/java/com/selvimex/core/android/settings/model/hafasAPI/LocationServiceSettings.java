/*
 * Holds two base paths, locationNearbyBasePath and locationNameBasePath, that share a single set
 * of parameter names and values. The names cover location name, latitude, longitude, stop count,
 * authentication, language, encoding and format. The values fix only encoding, format and the stop
 * count.
 */
package com.selvimex.core.android.settings.model.hafasAPI;

public class LocationServiceSettings {
    private String locationNearbyBasePath;
    private String locationNameBasePath;
    private ParameterNames parameterNames;
    private ParameterValues parameterValues;

    public String getLocationNearbyBasePath() {
        return locationNearbyBasePath;
    }

    public String getLocationNameBasePath() {
        return locationNameBasePath;
    }

    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    public ParameterValues getParameterValues() {
        return parameterValues;
    }

    public static class ParameterNames {
        private String locationName;
        private String locationLatitude;
        private String locationLongitude;
        /**
         * Stored as a String because this class holds the parameter's name, while ParameterValues
         * stores the count itself as an int.
         */
        private String maxNumberOfStops;
        private String authenticationKey;
        private String language;
        private String responseEncoding;
        private String responseFormat;

        public String getLocationName() {
            return locationName;
        }

        public String getLocationLatitude() {
            return locationLatitude;
        }

        public String getLocationLongitude() {
            return locationLongitude;
        }

        public String getMaxNumberOfStops() {
            return maxNumberOfStops;
        }

        public String getAuthenticationKey() {
            return authenticationKey;
        }

        public String getLanguage() {
            return language;
        }

        public String getResponseEncoding() {
            return responseEncoding;
        }

        public String getResponseFormat() {
            return responseFormat;
        }
    }

    public static class ParameterValues {
        private String responseEncoding;
        private String responseFormat;
        /**
         * Reads 0 when the key is absent, since an int field keeps its Java default. A configured
         * 10, for example, comes back as the int 10 and must be turned into the text "10" to go
         * into a query.
         */
        private int maxNumberOfStops;

        public String getResponseEncoding() {
            return responseEncoding;
        }

        public String getResponseFormat() {
            return responseFormat;
        }

        public int getMaxNumberOfStops() {
            return maxNumberOfStops;
        }
    }
}
