/*
 * Holds whether Gemius logging is on, plus three strings for it: a server prefix, an identifier
 * and an intent key. The class has getters only, so the values must come in through the fields
 * themselves.
 */
package com.selvimex.core.android.settings.model;

public class GemiusLoggingSettings {
    private boolean gemiusLoggingEnabled;
    private String gemiusServerPrefix;
    private String gemiusIdentifier;
    private String gemiusLoggingServiceIntentKey;

    public boolean isGemiusLoggingEnabled() {
        return gemiusLoggingEnabled;
    }

    public String getGemiusServerPrefix() {
        return gemiusServerPrefix;
    }

    public String getGemiusIdentifier() {
        return gemiusIdentifier;
    }

    public String getGemiusLoggingServiceIntentKey() {
        return gemiusLoggingServiceIntentKey;
    }
}
