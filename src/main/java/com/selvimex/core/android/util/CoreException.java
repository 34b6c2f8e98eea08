/*
 * Checked exception with an optional message and no added state.
 */
package com.selvimex.core.android.util;

public class CoreException extends Exception {

    public CoreException() {
        super();
    }

    public CoreException(String detailMessage) {
        super(detailMessage);
    }
}
