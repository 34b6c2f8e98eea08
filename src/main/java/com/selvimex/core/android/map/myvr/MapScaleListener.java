/*
 * Translates pinch gestures into native scale input events and reports the start and end of each
 * pinch to the view's optional scale callbacks. At the start it stores the current finger span in
 * the view's pixelScale field.
 */
package com.selvimex.core.android.map.myvr;

import android.view.ScaleGestureDetector;

import com.myVR.mMap.Native;

public class MapScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final MyvrMapView mapView;

    public MapScaleListener(MyvrMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float focusX = detector.getFocusX();
        // Flips the focus Y to a bottom-up axis, as the tap and pan handlers do.
        float focusY = mapView.getHeight() - detector.getFocusY();
        float scaleFactor = detector.getScaleFactor();
        // Sent to Native.ALL rather than to a looked-up composite, so every composite receives the
        // scale; the focus point fills both coordinate pairs and the scale factor goes last.
        Native.getInstance().inputEvent(Native.ALL, 4, focusX, focusY, focusX, focusY, scaleFactor);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // The scale callbacks are optional, so each use is null-checked.
        if (mapView.scaleGestureListener != null) {
            mapView.scaleGestureListener.onBegin();
        }
        // Records the finger span in pixels at the start of the pinch.
        mapView.pixelScale = detector.getCurrentSpan();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (mapView.scaleGestureListener != null) {
            mapView.scaleGestureListener.onEnd();
        }
        super.onScaleEnd(detector);
    }
}
