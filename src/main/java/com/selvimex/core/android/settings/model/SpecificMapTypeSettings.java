/*
 * Holds one enabled flag, which is false unless the loaded settings set it.
 */
package com.selvimex.core.android.settings.model;

public class SpecificMapTypeSettings {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
