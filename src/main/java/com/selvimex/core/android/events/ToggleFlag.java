package com.selvimex.core.android.events;

/**
 * Holds an enabled value; the setter returns this instance for chaining.
 */
public class ToggleFlag {
    /**
     * Defaults to false until setEnabled is called.
     */
    private boolean enabled;

    public ToggleFlag setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
