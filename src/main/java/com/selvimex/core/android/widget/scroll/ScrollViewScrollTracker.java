package com.selvimex.core.android.widget.scroll;

import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds ScrollView positions and touch ends into the shared threshold logic.
 */
public class ScrollViewScrollTracker extends ScrollStateTracker{

    public ScrollViewScrollTracker(View thisView, ScrollActionListener theListener) {
        super(thisView, theListener);
    }

    /**
     * Handles a change of the scroll position
     * @param absoluteTopYPosition the vertical scroll position of the view
     */
    public void onOverScroll(int absoluteTopYPosition) {
        // it just scrolls top to bottom
        final int newPosition = -absoluteTopYPosition;

        // The first call after a reset only records the position.
        if (!initializeIfUnset(newPosition)) {
            handleScroll(newPosition);
            dispatchScrollThreshold(newPosition);

            previousPosition = newPosition;
        }
    }

    public void handleTouch(MotionEvent event){
        // A run settles on finger lift or cancel. Scrolling that continues afterwards, such as a
        // fling, starts a new run.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            onScrollSettled();
        }
    }

}
