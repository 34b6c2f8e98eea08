/*
 * Holds three configuration ids with the consecutive values 2131099648 to 2131099650. Only
 * gtm_analytics is an inline compile-time constant; the other two are set in the static
 * initializer.
 */
package com.app.resources;

/**
 * Raw configuration resource ids.
 */
public final class XmlIds {


    public static final int gtm_analytics = 2131099648;

    public static final int ormlite_config;

    public static final int ormlite_mb_infopage_db_config;

    static {
        int resId;

        resId = 2131099649;
        ormlite_config = resId;

        resId = 2131099650;
        ormlite_mb_infopage_db_config = resId;
    }
}
