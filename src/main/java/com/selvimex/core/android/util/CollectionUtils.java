package com.selvimex.core.android.util;

import java.util.Collection;

/**
 * Utility class with methods for dealing with collections.
 */
public class CollectionUtils {

    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return (collection == null || collection.isEmpty());
    }

}
