/*
 * A checked exception with a message, thrown when a dialling prefix or country code cannot be
 * resolved.
 */
package com.selvimex.core.android.lookup.phone;

public class CountryCodeException extends Exception {
    public CountryCodeException(String s) {
        super(s);
    }
}
