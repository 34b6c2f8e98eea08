/*
 * Event value whose public final enabled field is fixed at construction.
 */
package com.selvimex.core.android.events;

public class EnabledFlag {
    public final boolean enabled;

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
