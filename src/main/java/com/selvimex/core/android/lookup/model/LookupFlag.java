/*
 * An immutable holder for a single public boolean flag.
 */
package com.selvimex.core.android.lookup.model;

public class LookupFlag {
    public final boolean enabled;

    public LookupFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
