package com.selvimex.core.android.util;

/**
 * Callback for file saving operations.
 */
public interface SaveCallback {

    /**
     * A null error in the result means the write finished.
     */
    public void onSaved(SaveResult result);

}
