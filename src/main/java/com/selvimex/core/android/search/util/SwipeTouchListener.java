package com.selvimex.core.android.search.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Listen to vertical drag on a view, call 'onSwipe' when a wiew has been dragged more
 * than 'threshold' pixels.
 */
public abstract class SwipeTouchListener implements View.OnTouchListener {
    // tracking drag
    private float startY; // current drag starting coordinates
    /**
     * The threshold is in pixels and is compared with the absolute distance from the DOWN point,
     * so drags in both directions count.
     */
    private final float threshold = 10;
    private float deltaY;


    /* (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                deltaY = Math.abs(event.getY() - startY);
                if (deltaY > threshold) {
                    // Fires on every MOVE past the threshold, so one drag can call onSwipe many
                    // times.
                    onSwipe();
                }
                break;

            case MotionEvent.ACTION_UP:
                break;

            default:
                break;

        }

        // Returning false lets the view's own touch handling run as well.
        return false;
    }

    /**
     * Called when the user has dragged the view more than 'threshold' pixels
     */
    public abstract void onSwipe();

}
