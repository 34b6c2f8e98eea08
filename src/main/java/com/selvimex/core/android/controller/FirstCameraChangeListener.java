/*
 * Callback that MapCenterLocationTracker invokes on its first camera position change.
 */
package com.selvimex.core.android.controller;

public interface FirstCameraChangeListener {

    public void onFirstCameraChange();
}
