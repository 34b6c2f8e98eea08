/*
 * Holds one trip path and two nested classes: twenty-one query parameter names and three values
 * fixed in settings. Origin and destination each get latitude, longitude and name parameters, and
 * eight use-Name fields name one parameter per transport mode. The date, time, language and
 * authentication names have no stored value here, and getters return null for anything the source
 * omits.
 */
package com.selvimex.core.android.settings.model.hafasAPI;

public class TripServiceSettings {
    private String tripPath;
    private ParameterNames parameterNames;
    private ParameterValues parameterValues;

    public String getTripPath() {
        return tripPath;
    }

    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    public ParameterValues getParameterValues() {
        return parameterValues;
    }

    public static class ParameterNames {
        private String originLatitude;
        private String originLongitude;
        private String originNameParameter;
        private String destinationLatitude;
        private String destinationLongitude;
        private String destinationNameParameter;
        /**
         * Date and time end in ParameterKey, while the origin and destination names end in
         * NameParameter. Each field's spelling is its JSON key, so the suffixes stay as written.
         */
        private String dateParameterKey;
        private String timeParameterKey;
        private String authenticationKey;
        private String language;
        private String responseEncoding;
        private String responseFormat;
        /**
         * Named like a flag, but stored as a String because this class holds the parameter's name,
         * not whether arrival search is on.
         */
        private String searchForArrival;
        /**
         * Eight mode names run from flight to ferry; no values class here says which modes are
         * switched on.
         */
        private String useFlightName;
        private String useTrainName;
        private String useBusName;
        private String useTramName;
        private String useMetroName;
        private String useExpBoatName;
        private String useShipName;
        private String useFerryName;

        public String getOriginLatitude() {
            return originLatitude;
        }

        public String getOriginLongitude() {
            return originLongitude;
        }

        public String getOriginNameParameter() {
            return originNameParameter;
        }

        public String getDestinationLatitude() {
            return destinationLatitude;
        }

        public String getDestinationLongitude() {
            return destinationLongitude;
        }

        public String getDestinationNameParameter() {
            return destinationNameParameter;
        }

        public String getDateParameterKey() {
            return dateParameterKey;
        }

        public String getTimeParameterKey() {
            return timeParameterKey;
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

        public String getSearchForArrival() {
            return searchForArrival;
        }

        public String getUseFlightName() {
            return useFlightName;
        }

        public String getUseTrainName() {
            return useTrainName;
        }

        public String getUseBusName() {
            return useBusName;
        }

        public String getUseTramName() {
            return useTramName;
        }

        public String getUseMetroName() {
            return useMetroName;
        }

        public String getUseExpBoatName() {
            return useExpBoatName;
        }

        public String getUseShipName() {
            return useShipName;
        }

        public String getUseFerryName() {
            return useFerryName;
        }
    }

    /**
     * responseEncoding and responseFormat appear as keys in both nested objects, as a name in one
     * and a value in the other.
     */
    public static class ParameterValues {
        private String responseEncoding;
        private String responseFormat;
        /**
         * Has no matching name field in this class's ParameterNames, unlike the encoding and
         * format values.
         */
        private String avoidOptionValue;

        public String getResponseEncoding() {
            return responseEncoding;
        }

        public String getResponseFormat() {
            return responseFormat;
        }

        public String getAvoidOptionValue() {
            return avoidOptionValue;
        }
    }
}
