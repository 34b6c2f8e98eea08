/*
 * Caches the app's own PackageInfo in a static field behind synchronized methods, so the package
 * manager is asked at most once per process, and classifies screens as tablets by their layout
 * size bucket. getPackageInfo, and so getAppVersion, call initialize themselves, so calling
 * initialize first is optional. The Configuration overload of isTablet is package-visible and
 * needs no Context.
 */
package com.selvimex.core.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

public class DeviceUtils {

    /**
     * Null until the first initialize succeeds, and never reassigned after that, so every caller
     * gets the same instance.
     */
    private static PackageInfo packageInfo;

    /**
     * Reads this app's package info once; later calls to getPackageInfo return it.
     */
    public static synchronized void initialize(Context context) {
        if (packageInfo == null) {
            packageInfo = readPackageInfo(context);
        }
    }

    public static synchronized PackageInfo getPackageInfo(Context context) {
        initialize(context);
        return packageInfo;
    }

    public static String getAppVersion(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static boolean isTablet(Context context) {
        return isTablet(context.getResources().getConfiguration());
    }

    static boolean isTablet(Configuration configuration) {
        // Masks out the size bits of screenLayout. The size constants are ordered small < normal <
        // large < xlarge, so >= LARGE accepts large and extra large, and UNDEFINED (0) counts as
        // not a tablet.
        int size = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static PackageInfo readPackageInfo(Context context) {
        try {
            // Flags 0 asks for no optional package details; versionName and the basic fields are
            // still filled.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
