/*
 * Checked exception for validation failures; its only constructor requires a message.
 */
package com.selvimex.core.android.errors;

public class ValidationException extends Exception {

    public ValidationException(String msg) {
        super(msg);
    }

}
