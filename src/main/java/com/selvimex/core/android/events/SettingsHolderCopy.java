/*
 * Holds a Settings reference like SettingsHolder, but in a non-final field; with no setter, it is
 * only assigned in the constructor.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.settings.model.Settings;

public class SettingsHolderCopy {
    private Settings settings;

    public SettingsHolderCopy(Settings settings) {
        this.settings = settings;
    }

    public Settings getSettings() {
        return settings;
    }
}
