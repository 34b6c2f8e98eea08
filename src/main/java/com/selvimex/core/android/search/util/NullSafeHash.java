/*
 * Returns a string's own hashCode, or 0 for null instead of throwing.
 */
package com.selvimex.core.android.search.util;

public class NullSafeHash {


    public static int hashOf(final String value) {
        return safeHash(value);
    }

    private static int safeHash(String value) {
        return value != null ? value.hashCode() : 0;
    }
}
