/*
 * A process-wide switch for debug logging, held in a static field that starts off.
 */
package com.altetra.android.display;

public final class Config {

    static boolean debugLoggingEnabled = false;

    private Config() {
    }

    public static void setEnableDebugLogging(boolean enabled) {
        debugLoggingEnabled = enabled;
    }

    public static boolean isDebugLoggingEnabled() {
        return debugLoggingEnabled;
    }

}
