/*
 * Declares a single parameterless callback invoked when a map interaction starts.
 */
package com.selvimex.core.android.map.myvr;

public interface MapInteractionListener {

    public void onStart();

}
