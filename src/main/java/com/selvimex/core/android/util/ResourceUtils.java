/*
 * Looks up a string resource by name in the app's own package.
 */
package com.selvimex.core.android.util;

import android.content.Context;

import com.selvimex.core.android.CoreApplication;

public class ResourceUtils {
    public static String getStringByName(String name) {
        Context app = CoreApplication.getAppContext();
        // getIdentifier returns 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        int resId = app.getResources().getIdentifier(name, "string", CoreApplication.getAppContext().getPackageName());
        String string = app.getString(resId);
        return string;
    }
}
