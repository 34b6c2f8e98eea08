/*
 * Callback interface with the single no-argument method onSearchChanged.
 */
package com.selvimex.core.android.search;

public interface SearchListener {

    void onSearchChanged();
}
