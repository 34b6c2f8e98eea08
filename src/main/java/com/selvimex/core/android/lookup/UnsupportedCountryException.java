/*
 * Thrown by requireSupportedCountry for a country code that is not in the list.
 */
package com.selvimex.core.android.lookup;

public class UnsupportedCountryException extends Exception {}
