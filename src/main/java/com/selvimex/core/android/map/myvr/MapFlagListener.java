package com.selvimex.core.android.map.myvr;

/**
 * Single-method callback, so a lambda can implement it.
 */
public interface MapFlagListener {
    /**
     * Called when the listened flag changes.
     */
    public void onChanged(boolean flagValue);
}
