/*
 * Turns single-finger touch gestures into native map input events. Each handler flips the Y
 * coordinate so it is measured from the bottom of the view, finds the composite under the touch
 * point, and passes the gesture to Native with an integer gesture kind. Double tap and pan also
 * mark that composite in the view's animationFlags, and pan posts a VisibilityFlag event on the
 * application event bus.
 */
package com.selvimex.core.android.map.myvr;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.VisibilityFlag;
import com.myVR.mMap.Native;

public class MapGestureListener extends GestureDetector.SimpleOnGestureListener {

    final MyvrMapView mapView;

    public MapGestureListener(MyvrMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        //NO_OF_FINGERS=1, GESTURE=double tap
        float x = e.getX();
        // Flips Y from the view's top-down axis to a bottom-up one, e.g. height 1000 and touch y
        // 200 give 800; the same flipped point is used for the composite lookup and for the native
        // event.
        float y = mapView.getHeight() - e.getY();
        int composite = mapView.findCompositeAt((int) x, (int) y);
        // The gesture kind passed here is 2; single tap passes 1 and pan passes 3, with the touch
        // point sent as both coordinate pairs.
        Native.getInstance().inputEvent(composite, 2, x, y, x, y, 0);
        // Records that this composite was changed by the gesture.
        mapView.animationFlags.put(composite, true);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // GestureDetector returns this value from onTouchEvent for the down action, so returning
        // true reports the down event as handled.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        //NO_OF_FINGERS=1, GESTURE=onTap
        float x = e.getX();
        float y = mapView.getHeight() - e.getY();
        int composite = mapView.findCompositeAt((int) x, (int) y);
        Native.getInstance().inputEvent(composite, 1, x, y, x, y, 0);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        //NO_OF_FINGERS=1, GESTURE=onPan
        float x = e2.getX();
        float y = mapView.getHeight() - e2.getY();
        int composite = mapView.findCompositeAt((int) x, (int) y);
        // distanceY is negated to match the flipped Y axis; the remaining parameters carry the
        // scroll distances in place of a second point.
        Native.getInstance().inputEvent(composite, 3, x, y, distanceX, -distanceY, 0);
        mapView.animationFlags.put(composite, true);
        // Posted on every scroll callback, so listeners may receive many events during a single
        // pan.
        CoreApplication.getEventBus().post(new VisibilityFlag());
        return true;
    }
}
