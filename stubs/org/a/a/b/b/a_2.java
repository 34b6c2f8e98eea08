package org.a.a.b.b;

import org.apache.commons.lang3.math.NumberUtils;

/** Stand-in for commons-lang3 NumberUtils (renamed); hands on to the real one. */
public final class a_2 {

    private a_2() {
    }

    /** toDouble */
    public static double a(String str, double defaultValue) {
        return NumberUtils.toDouble(str, defaultValue);
    }
}
