/*
 * Contract for saving bytes to a named file and reporting through a SaveCallback.
 */
package com.selvimex.core.android.util;

public interface FileSaver {

    public void save(String fileName, byte[] data, SaveCallback callback);
}
