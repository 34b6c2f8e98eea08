/*
 * Checked exception that carries only a detail message.
 */
package com.selvimex.core.android.lookup;

public class LookupException extends Exception {
    public LookupException(final String detailMessage) {
        super(detailMessage);
    }
}
