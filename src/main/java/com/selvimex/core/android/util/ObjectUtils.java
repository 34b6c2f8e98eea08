/*
 * Null-tolerant equals and hashCode helpers.
 */
package com.selvimex.core.android.util;

public class ObjectUtils {

    public static boolean safeEquals( final Object o1, final Object o2)
    {
        // True for the same reference, including two nulls; a null o1 against a non-null o2 gives
        // false; otherwise o1.equals decides.
        return o1 == o2 || o1 != null && o1.equals( o2 );
    }

    public static int safeHashCode( final Object o)
    {
        if (o != null)
        {
            return o.hashCode();
        }
        return 0;
    }

}
