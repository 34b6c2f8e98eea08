package com.selvimex.core.android.util;

/**
 * A clock that returns current system time.
 *
 */
public interface Clock {
    /**
     * Gets the current system time in milliseconds.
     *
     * @return the current system time in milliseconds.
     */
    long getTimeMillis();
}
