/*
 * Base contract for display wrappers: an id that may throw when it is absent, plus a primary
 * location.
 */
package com.selvimex.core.android.searchapi.wrapper;

import android.location.Location;

public interface GUIWrapper {
    String getId() throws MissingAPIPropertyException;

    Location getPrimaryLocation();
}
