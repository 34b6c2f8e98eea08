/*
 * A checked exception that carries neither a message nor a cause.
 */
package com.selvimex.core.android.lookup.calllog;

public class CallLogException extends Exception {
    public CallLogException() {
        super();
    }
}
