package com.selvimex.core.android.util;

public class FloatUtils {

    /**
     * Compares the specified float to zero using some precision.
     *
     * @param f the value to be compared.
     *
     * @return true if the value is close to zero; false otherwise.
     */
    public static boolean isZero( final float f )
    {
        // The threshold is absolute: 5e-8 counts as zero, 1e-7 does not, and NaN never does.
        final double myEps = 1.0e-7;
        final double diff = Math.abs( f );
        return diff < myEps;
    }
}
