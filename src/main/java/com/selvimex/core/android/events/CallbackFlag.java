/*
 * Immutable pair of an enabled value and an optional CompletionCallback; the one-argument
 * constructor leaves the callback null, so readers must check it first.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.generic.callbacks.CompletionCallback;

public class CallbackFlag {
    public final boolean enabled;
    public final CompletionCallback callback;

    public CallbackFlag(boolean enabled, CompletionCallback callback) {
        this.enabled = enabled;
        this.callback = callback;
    }

    public CallbackFlag(boolean enabled) {
        this(enabled, null);
    }
}
