/*
 * Immutable holder for a Settings reference; the final field is assigned once in the constructor
 * and returned by getSettings.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.settings.model.Settings;

public class SettingsHolder {

    private final Settings settings;

    public Settings getSettings() {
        return settings;
    }

    public SettingsHolder(Settings aSettings) {
        settings = aSettings;
    }
}
