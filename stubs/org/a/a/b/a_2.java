package org.a.a.b;

import org.apache.commons.lang3.ArrayUtils;

/** Stand-in for commons-lang3 ArrayUtils (renamed); hands on to the real one. */
public final class a_2 {

    private a_2() {
    }

    /** isEmpty */
    public static boolean a(Object[] array) {
        return ArrayUtils.isEmpty(array);
    }

    /** isNotEmpty */
    public static boolean b(Object[] array) {
        return ArrayUtils.isNotEmpty(array);
    }
}
