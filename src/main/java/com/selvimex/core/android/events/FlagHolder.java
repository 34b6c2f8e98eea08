/*
 * Immutable holder for an enabled value, read only through getEnabled after construction.
 */
package com.selvimex.core.android.events;

public class FlagHolder {
    private boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
