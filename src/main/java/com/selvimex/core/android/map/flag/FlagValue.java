/*
 * Immutable holder for one boolean flag, fixed at construction.
 */
package com.selvimex.core.android.map.flag;

public class FlagValue {
    public final boolean enabled;

    public FlagValue(boolean enabled) {
        this.enabled = enabled;
    }
}
