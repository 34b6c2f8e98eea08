package com.selvimex.core.android.poi.adapter;

/**
 * This exception is thrown when the adapter is empty.
 * <p/>
 * A reference to the adapter is held.
 */
public class EmptyAdapterException extends Exception {

    /**
     * The adapter that had no items when getActualPosition was called.
     */
    final PoiPagerAdapter adapter;

    public EmptyAdapterException(PoiPagerAdapter adapter) {
        this.adapter = adapter;
    }

}
