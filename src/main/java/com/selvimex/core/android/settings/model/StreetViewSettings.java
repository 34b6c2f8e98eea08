/*
 * Pairs an availability flag with a nested lookup block made of a domain, a path and the names of
 * the latitude and longitude parameters. The flag and the block are read independently, so the
 * block can be present while the flag is false.
 */
package com.selvimex.core.android.settings.model;

public class StreetViewSettings {
    private boolean streetViewAvailable;
    private StreetViewLookupSettings streetViewLookupSettings;

    public boolean isStreetViewAvailable() {
        return streetViewAvailable;
    }

    public StreetViewLookupSettings getStreetViewLookupSettings() {
        return streetViewLookupSettings;
    }

    public static class StreetViewLookupSettings {
        private String domain;
        private String path;
        private StreetViewParameterNames streetViewParameterNames;

        public String getDomain() {
            return domain;
        }

        public String getPath() {
            return path;
        }

        public StreetViewParameterNames getStreetViewParameterNames() {
            return streetViewParameterNames;
        }

        /**
         * Names only; no class here stores the coordinate values themselves.
         */
        public static class StreetViewParameterNames {
            private String latitudeParameterName;
            private String longitudeParameterName;

            public String getLatitudeParameterName() {
                return latitudeParameterName;
            }

            public String getLongitudeParameterName() {
                return longitudeParameterName;
            }
        }
    }
}
