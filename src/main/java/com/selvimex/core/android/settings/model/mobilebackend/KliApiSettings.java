/*
 * Describes one endpoint by a path and two nested classes: five parameter names and three values.
 * The values class reuses the names profileParameter, countryParameter and keyParameter, so those
 * keys appear in both nested objects, while selvimexIDParameter and otfIDParameter have no value
 * here.
 */
package com.selvimex.core.android.settings.model.mobilebackend;

public class KliApiSettings {
    private String path;
    private ParameterNames parameterNames;
    private ParameterValues parameterValues;

    public String getPath() {
        return path;
    }

    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    public ParameterValues getParameterValues() {
        return parameterValues;
    }

    public static class ParameterNames {
        private String profileParameter;
        private String countryParameter;
        private String keyParameter;
        /**
         * Spelled with a capital ID, unlike selvimexId in the package-level ParameterNames; each
         * spelling is its own JSON key.
         */
        private String selvimexIDParameter;
        private String otfIDParameter;

        public String getProfileParameter() {
            return profileParameter;
        }

        public String getCountryParameter() {
            return countryParameter;
        }

        public String getKeyParameter() {
            return keyParameter;
        }

        public String getSelvimexIDParameter() {
            return selvimexIDParameter;
        }

        public String getOtfIDParameter() {
            return otfIDParameter;
        }
    }

    /**
     * These fields hold values despite the Parameter suffix they share with the names class.
     */
    public static class ParameterValues {
        private String profileParameter;
        private String countryParameter;
        private String keyParameter;

        public String getProfileParameter() {
            return profileParameter;
        }

        public String getCountryParameter() {
            return countryParameter;
        }

        public String getKeyParameter() {
            return keyParameter;
        }
    }
}
