/*
 * Checked exception for storage failures, constructible with or without a message.
 */
package com.selvimex.core.android.errors;

public class StorageException extends Exception {

    public StorageException() {
        super();
    }

    public StorageException(String msg) {
        super(msg);
    }

}
