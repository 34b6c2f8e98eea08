/*
 * Wraps the Gemius logging settings; the getter returns null until the field is filled.
 */
package com.selvimex.core.android.settings.model;

public class AppLoggingSettings {
    private GemiusLoggingSettings gemiusLoggingSettings;

    public GemiusLoggingSettings getGemiusLoggingSettings() {
        return gemiusLoggingSettings;
    }
}
