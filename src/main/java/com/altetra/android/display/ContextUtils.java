package com.altetra.android.display;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Context helpers of the ad library: manifest meta-data, the ids sent with each ad request, and
 * pixel conversion.
 */
final class ContextUtils {

    private static final String PREFERENCES = "com.altetra.android.display";
    private static final String EAS_UID_KEY = "eas_uid";

    private ContextUtils() {
    }

    /**
     * The boolean meta-data of the application under name, or defaultValue when it has none.
     */
    static boolean getBooleanMetaData(Context context, String name, boolean defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null ? metaData.getBoolean(name, defaultValue) : defaultValue;
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }

    /**
     * The ad server's id for this installation: made once and kept in the preferences.
     */
    static String getEasUid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String uid = preferences.getString(EAS_UID_KEY, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            preferences.edit().putString(EAS_UID_KEY, uid).apply();
        }
        return uid;
    }

    /**
     * The device id (ANDROID_ID), empty when there is none.
     */
    static String getUDID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * The string attribute at index, either given as text or as a string resource.
     */
    static String getString(Context context, TypedArray attributes, int index) {
        int resourceId = attributes.getResourceId(index, 0);
        return resourceId != 0 ? context.getString(resourceId) : attributes.getString(index);
    }

    static int toDensityIndependetPixels(int pixels, DisplayMetrics metrics) {
        return (int) (pixels / metrics.density);
    }
}
