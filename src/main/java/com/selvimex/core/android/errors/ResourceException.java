/*
 * Checked exception for resource failures; the message is optional.
 */
package com.selvimex.core.android.errors;

public class ResourceException extends Exception {

    public ResourceException() {
        super();
    }

    public ResourceException(String msg) {
        super(msg);
    }

}
