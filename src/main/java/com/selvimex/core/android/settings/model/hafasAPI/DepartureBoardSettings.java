/*
 * Holds one service path plus two nested classes: nine query parameter names, and three values
 * fixed in settings for response encoding, response format and disableEquivs. Names with no stored
 * value, such as the station ids, date, time and language, get nothing from this class.
 */
package com.selvimex.core.android.settings.model.hafasAPI;

public class DepartureBoardSettings {
    /**
     * Only a path is kept here, with no domain or base URL field.
     */
    private String servicePath;
    private ParameterNames parameterNames;
    private ParameterValues parameterValues;

    public String getServicePath() {
        return servicePath;
    }

    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    public ParameterValues getParameterValues() {
        return parameterValues;
    }

    public static class ParameterNames {
        private String publicTransportId;
        private String destinationStationId;
        private String date;
        private String time;
        private String authenticationKey;
        private String language;
        private String responseEncoding;
        private String responseFormat;
        private String disableEquivs;

        public String getPublicTransportId() {
            return publicTransportId;
        }

        public String getDestinationStationId() {
            return destinationStationId;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        /**
         * This field sits with the names; neither nested class in this file stores an
         * authentication value.
         */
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

        public String getDisableEquivs() {
            return disableEquivs;
        }
    }

    /**
     * Field names repeat three of those in the names class, so the same JSON keys occur in both
     * nested objects, meaning a name in one and a value in the other.
     */
    public static class ParameterValues {
        private String responseEncoding;
        private String responseFormat;
        private String disableEquivs;

        public String getResponseEncoding() {
            return responseEncoding;
        }

        public String getResponseFormat() {
            return responseFormat;
        }

        public String getDisableEquivs() {
            return disableEquivs;
        }
    }
}
