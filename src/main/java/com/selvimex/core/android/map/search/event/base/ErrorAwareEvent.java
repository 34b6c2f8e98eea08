/*
 * Base for result events; hasError is true exactly when a non-null exception was given.
 */
package com.selvimex.core.android.map.search.event.base;

public class ErrorAwareEvent {
    public final Exception error;

    public ErrorAwareEvent(Exception error) {
        this.error = error;
    }

    public boolean hasError() {
        return error != null;
    }
}
