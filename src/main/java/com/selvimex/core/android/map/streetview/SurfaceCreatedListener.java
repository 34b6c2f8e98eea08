package com.selvimex.core.android.map.streetview;

/**
 * Interface to handle surface create handling
 */
public interface SurfaceCreatedListener {
    /**
     * Called after the map view's own surface setup has finished.
     */
    void onSurfaceCreated();
}
