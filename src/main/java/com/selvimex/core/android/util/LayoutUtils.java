package com.selvimex.core.android.util;

import android.content.res.Resources;

public class LayoutUtils {

    /**
     * True when the screen is large or extra large, the size the tablet layouts are made for.
     */
    public static boolean isTabletLayout() {
        return DeviceUtils.isTablet(Resources.getSystem().getConfiguration());
    }
}
