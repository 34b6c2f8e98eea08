/*
 * Event value for an active state, fixed in the constructor and never changed.
 */
package com.selvimex.core.android.events;

public class ActiveFlag {
    private boolean active = false;

    public ActiveFlag(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
