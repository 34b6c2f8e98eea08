/*
 * Catches hard upward flings on the sliding panel and passes half their speed on to the panel's
 * scrollable view, so the content scrolls.
 */
package com.selvimex.core.android.widget.scrollingsearch;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selvimex.core.android.util.logging.SelvimexLog;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SlidingUpPanelLayout panel;

    FlingGestureListener(SlidingUpPanelLayout panel) {this.panel = panel;}

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Negative velocityY is upward motion in pixels per second. For example, -16000 is halved
        // to -8000, and flingScroll then receives 8000. The halved value also goes to the base
        // method, which returns false.
        if (Math.abs(velocityY) > 12000.0f && velocityY < 0.0f) {
            velocityY /= 2.0f;
            SelvimexLog.warn(SlidingUpPanelLayout.TAG, "Fling detected, scrolling view");

            panel.mScrollableView.flingScroll(-(int) velocityY);
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

}
