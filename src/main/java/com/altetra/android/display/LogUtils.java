package com.altetra.android.display;

import android.util.Log;

/**
 * Logging of the ad library through android.util.Log; debug lines only when Config enables them.
 */
final class LogUtils {

    private static final String PREFIX = "altetra_";

    private LogUtils() {
    }

    static String makeLogTag(Class<?> cls) {
        return PREFIX + cls.getSimpleName();
    }

    static void LOGD(String tag, String message) {
        if (Config.isDebugLoggingEnabled()) {
            Log.d(tag, message);
        }
    }

    static void LOGW(String tag, String message, Throwable cause) {
        Log.w(tag, message, cause);
    }

    static void LOGE(String tag, String message) {
        Log.e(tag, message);
    }
}
