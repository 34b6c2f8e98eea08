/*
 * Holds two preference screen ids, set in the static initializer to the consecutive values
 * 2131034112 and 2131034113 in declaration order.
 */
package com.app.resources;

/**
 * Preference screen resource ids.
 */
public final class PreferencesIds {

    public static final int developer_settings_preferences;

    public static final int preferences;

    static {
        int resId;

        resId = 2131034112;
        developer_settings_preferences = resId;

        resId = 2131034113;
        preferences = resId;
    }
}
