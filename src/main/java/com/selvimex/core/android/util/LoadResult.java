/*
 * Holds either the loaded bytes or the error from a LoadTask; after a failure, bytes stay null.
 */
package com.selvimex.core.android.util;

/**
 * Wrapper class for loading results.
 */
public class LoadResult {

    private byte[] bytes;

    private Exception error;

    public Exception getError() {
        return error;
    }

    public void setError(Exception e) {
        error = e;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

}
