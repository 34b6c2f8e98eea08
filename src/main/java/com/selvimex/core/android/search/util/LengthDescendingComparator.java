/*
 * Orders strings longest first by subtracting the first length from the second; non-String
 * arguments fail the cast.
 */
package com.selvimex.core.android.search.util;

import java.util.Comparator;

class LengthDescendingComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareLength((String) o1, (String) o2);
    }

    public int compareLength(final String o1, final String o2) {
        return o2.length() - o1.length();
    }
}
