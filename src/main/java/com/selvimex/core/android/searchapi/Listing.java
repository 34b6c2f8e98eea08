/*
 * Contract for result items that expose a string identifier.
 */
package com.selvimex.core.android.searchapi;

public interface Listing {
    String getId();
}
