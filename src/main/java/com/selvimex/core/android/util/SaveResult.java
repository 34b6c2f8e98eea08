package com.selvimex.core.android.util;

/**
 * Wrapper class for results from file saving operations.
 */
public class SaveResult {

    /**
     * Null means the save succeeded. Set only when writing threw.
     */
    private Exception error;

    public Exception getError() {
        return error;
    }

    public void setError(Exception e) {
        error = e;
    }

}
