package com.selvimex.core.android.util;

/**
 * Posts a runnable to the main loop.
 */
public interface MainThreadRunner {
    /**
     * The file saver and async loaders deliver their callbacks through this, so callbacks run on
     * the main thread.
     */
    public void post(final Runnable runnable);
}
