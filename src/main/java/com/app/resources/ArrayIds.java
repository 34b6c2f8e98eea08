package com.app.resources;

/**
 * String-array resource ids, as aapt numbers them in R.
 */
public final class ArrayIds {
    public static final int positions_values = R.array.positions_values;
}
