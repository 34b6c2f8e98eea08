/*
 * Reports an install event to Facebook's AppEventsLogger, tagged with the given system version,
 * after initializing DeviceUtils with the same context.
 */
package com.selvimex.core.android.util.logging;

import android.content.Context;
import android.os.Bundle;

import com.selvimex.core.android.util.DeviceUtils;
import com.facebook.AppEventsLogger;

public class AppInstallTracker {
    public static void trackInstall(Context context, String systemVersion) {
        DeviceUtils.initialize(context);
        Bundle parameters = new Bundle();
        parameters.putString("System Version", systemVersion);

        AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(context);
        appEventsLogger.logEvent("Android App Install", parameters);
    }
}
