/*
 * Stores two integers in the private SharedPreferences file "CoreApplicationPreferences": the last
 * saved app version code and the version of the cookie disclaimer that was read. Both getters
 * return -1 when nothing has been saved. Each setter writes with commit, which blocks until the
 * value is written.
 */
package com.selvimex.core.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

public class VersionPrefs {
    private SharedPreferences prefs;

    public VersionPrefs(Context context) {
        prefs = context.getSharedPreferences("CoreApplicationPreferences", Context.MODE_PRIVATE);
    }

    public int getVersionCode() {
        return prefs.getInt("com.selvimex.core.android.util.ApplicationVersionUtilities.SHARED_PREFERENCES_APPLICATION_VERSION_CODE", -1);
    }

    public void saveVersionCode(PackageInfo packageInfo) {
        SharedPreferences.Editor editor = prefs.edit();
        // Only versionCode is kept from the PackageInfo.
        editor.putInt("com.selvimex.core.android.util.ApplicationVersionUtilities.SHARED_PREFERENCES_APPLICATION_VERSION_CODE", packageInfo.versionCode);
        editor.commit();
    }

    public int getCookieDisclaimerVersion() {
        return prefs.getInt("com.selvimex.core.android.VersionOfCookieDisclaimerThatUserHasReadKey", -1);
    }

    public void setCookieDisclaimerVersion(int version) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("com.selvimex.core.android.VersionOfCookieDisclaimerThatUserHasReadKey", version);
        editor.commit();
    }
}
