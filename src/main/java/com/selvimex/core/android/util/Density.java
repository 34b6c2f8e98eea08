package com.selvimex.core.android.util;

/**
 * Enum for used resource density buckets and their order.
 */
public enum Density {
    /**
     * DensityUtils relies on the order of these constants, lowest density first. Keep new buckets
     * in density order.
     */
    LDPI, MDPI, HDPI, XHDPI, XXHDPI, XXXHDPI;
}
