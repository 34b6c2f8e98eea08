/*
 * A fixed table of three dialling-prefix and code pairs, searched in both directions by linear
 * scan; a lookup throws CountryCodeException when nothing matches. The static checks test whether
 * a whole string is "+" or two or more zeros, then 46, 47 or 45, then only digits. Denmark's entry
 * uses "krak", so a lookup for "dk" fails.
 */
package com.selvimex.core.android.lookup.phone;

import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.Locale;
import java.util.Vector;

public class CountryCodes {

    /**
     * Filled once by the constructor and not changed afterwards.
     */
    private Vector<CountryPrefix> countries;

    public CountryCodes() {
        this.initCountries();
    }

    public String getCountryIsoByPrefix(int countryPrefix) throws CountryCodeException {
        for (CountryPrefix prefix : this.countries) {
            if (prefix.getPrefix() == countryPrefix) {
                return prefix.getIso();
            }
        }
        // For example, prefix 44 is not in the table and ends up here.
        throw new CountryCodeException("Country prefix " + countryPrefix + " not supported");
    }

    public Integer getCountryPrefixByIso(String isoCode) throws CountryCodeException {
        // Lower-casing with Locale.US turns "SE" into "se" whatever the device locale is.
        String lowerIsoCode = isoCode.toLowerCase(Locale.US);

        SelvimexLog.debug("CORE", "CountryCodes: getCountryPrefix(): lookup up prefix for country " + lowerIsoCode);

        for (CountryPrefix prefix : this.countries) {
            String current = prefix.getIso();
            // The table entries are already lowercase ASCII, so this leaves them unchanged.
            current = current.toLowerCase(Locale.getDefault());
            SelvimexLog.debug("CORE", "Checking if " + current + " equals " + lowerIsoCode);
            if (current.equals(lowerIsoCode)) {
                SelvimexLog.debug("CORE", "Yes, it does. Returning " + prefix.getPrefix());
                return prefix.getPrefix();
            }
        }

        throw new CountryCodeException("CountryCodes: getCountryPrefix(): prefix for " + isoCode + " not found");
    }

    public static boolean isSwedish(String number) {
        // "+46701234567" and "0046701234567" match; "046701234567" does not, because one zero is
        // not enough.
        return number.matches("^(\\+|0{2,})46[0-9]+");
    }

    public static boolean isNorwegian(String number) {
        return number.matches("^(\\+|0{2,})47[0-9]+");
    }

    public static boolean isDanish(String number) {
        return number.matches("^(\\+|0{2,})45[0-9]+");
    }

    private void initCountries() {
        this.countries = new Vector<>();
        this.countries.add(new CountryPrefix(this, 46, "se"));
        this.countries.add(new CountryPrefix(this, 47, "no"));
        // Denmark is identified by "krak" rather than its ISO code
        this.countries.add(new CountryPrefix(this, 45, "krak"));
    }
}
