/*
 * Declares callbacks for the start and end of a scale gesture, called from MapScaleListener.
 */
package com.selvimex.core.android.map.myvr;

public interface ScaleCallbacks {

    void onBegin();

    void onEnd();

}
