package com.selvimex.core.android.util;

/**
 * Sends loaded data when loading is complete.
 */
public interface LoadCallback {

    /**
     * Check getError first. Bytes are null when loading failed.
     */
    public void onResult(LoadResult result);

}
