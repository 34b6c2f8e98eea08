/*
 * Classifies a touch stream as vertical or horizontal by summing absolute x and y movement since
 * the last ACTION_DOWN. Callers must feed every event in order, starting with the down.
 */
package com.selvimex.core.android.widget;

import android.view.MotionEvent;

public class HorizontalSwipeDetector {

    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;

    public boolean isVerticalGesture(final MotionEvent event) {
        // Down events and any action other than move report vertical.
        boolean isVerticalSwipe = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = 0;
                totalDy = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                final float curX = event.getX();
                final float curY = event.getY();
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;

                // Ties count as vertical; for example, totals of dx 30 and dy 30 return true.
                isVerticalSwipe = totalDx <= totalDy;
                break;
        }

        return isVerticalSwipe;
    }
}
