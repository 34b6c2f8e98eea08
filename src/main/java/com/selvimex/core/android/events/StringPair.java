/*
 * Immutable pair of two strings read through getters; isFirstEmpty tests only whether the first
 * value is null, not its length.
 */
package com.selvimex.core.android.events;

public class StringPair {
    private String first, second;

    public String getFirst() {
        return first;
    }

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public boolean isFirstEmpty() {
        return getFirst() == null;
    }

    public String getSecond() {
        return second;
    }
}
