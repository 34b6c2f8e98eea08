package com.selvimex.core.android.util;

import com.selvimex.core.android.CoreApplication;

public class DensityUtils {

    /**
     * Picks the density bucket matching the screen density. The given bucket is returned instead when it is the
     * higher one. Supports six buckets (LDPI, MDPI, HDPI, XHDPI, XXHDPI, XXXHDPI).
     */
    public static final Density pickDensityBucket(Density densityCap) {
        int i = WindowUtils.getScreenDensityDpi(CoreApplication.getAppContext());
        // Thresholds are exclusive: 480 dpi maps to XXHDPI and 481 to XXXHDPI. At 400 dpi the
        // result is XXHDPI for densityCap HDPI, but XXXHDPI for densityCap XXXHDPI.
        return i > 480 ? pickLowerDensity(Density.XXXHDPI, densityCap)
                : i > 320 ? pickLowerDensity(Density.XXHDPI, densityCap)
                        : i > 240 ? pickLowerDensity(Density.XHDPI, densityCap)
                                : i > 160 ? pickLowerDensity(Density.HDPI, densityCap)
                                        : i > 120 ? pickLowerDensity(Density.MDPI, densityCap) : pickLowerDensity(Density.LDPI, densityCap);
    }

    /**
     * Returns whichever argument has the higher ordinal, so it depends on the declaration order of
     * Density.
     */
    private static final Density pickLowerDensity(Density i, Density priorityLower1) {
        return priorityLower1.ordinal() < i.ordinal() ? i : priorityLower1;
    }

}
