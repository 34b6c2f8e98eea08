package com.selvimex.core.android.animation;

/**
 * Simple interface for objects that are part of the result fragment container
 */
public interface ResultIndexProvider {
    /**
     * Position of this fragment in the result container; getActiveResultIndex reads it.
     */
    int getResultIndex();
}
