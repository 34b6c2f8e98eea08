/*
 * Callback with a single onComplete hook, called by AnimatedVisibility's fade animators when they
 * end.
 */
package com.selvimex.core.android.generic.callbacks;

public interface CompletionCallback {
    public void onComplete();
}
