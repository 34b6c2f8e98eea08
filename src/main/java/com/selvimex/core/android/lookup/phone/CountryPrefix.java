/*
 * An immutable pairing of a dialling prefix with a country code string, which also holds the
 * CountryCodes instance that built it.
 */
package com.selvimex.core.android.lookup.phone;

public class CountryPrefix {

    private int prefix;
    private String iso;

    final CountryCodes countryCodes;

    public CountryPrefix(CountryCodes countryCodes, int prefix, String iso) {
        this.countryCodes = countryCodes;
        this.prefix = prefix;
        this.iso = iso;
    }

    public int getPrefix() {
        return this.prefix;
    }

    public String getIso() {
        return this.iso;
    }
}
