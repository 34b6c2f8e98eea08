/*
 * Fixed list of country codes that number lookup accepts, with a boolean check and a variant that
 * throws.
 */
package com.selvimex.core.android.lookup;

public class SupportedCountries {

    private static final String[] COUNTRY_CODES = new String[]{
            "no",
            "se",
            "krak"
    };

    public static boolean isSupportedCountry(final String countryCode) {
        if (countryCode != null) {
            for (String code : COUNTRY_CODES) {
                // Matching is exact and case-sensitive: "se" passes, while "SE" and null do not.
                if (countryCode.equals(code)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void requireSupportedCountry(final String countryCode) throws UnsupportedCountryException {
        if (!isSupportedCountry(countryCode)) {
            throw new UnsupportedCountryException();
        }
    }
}
