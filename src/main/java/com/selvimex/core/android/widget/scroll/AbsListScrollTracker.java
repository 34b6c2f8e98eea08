package com.selvimex.core.android.widget.scroll;

import android.view.View;
import android.widget.AbsListView;

/**
 * This is designed to measure the Position traveled by a list axis exclusively
 * The scroll is not measured until it has traveled at least <i>touchSlop</i> pixels in a consistent direction
 *
 */
public class AbsListScrollTracker extends ScrollStateTracker implements AbsListView.OnScrollListener {

    private int previousFirstVisibleItem = Integer.MIN_VALUE;

    public AbsListScrollTracker(View thisView, ScrollActionListener theListener) {
        super(thisView, theListener);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state ends a run; touch and fling states keep tracking.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            onScrollSettled();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Child 0 is the first visible row. Without children the event is ignored.
        View topChild = view.getChildAt(0);

        if (topChild != null) {
            int newPosition = topChild.getTop();

            // The first event after a reset only records positions.
            if (!initializeIfUnset(newPosition)) {
                if (previousFirstVisibleItem > firstVisibleItem) {
                    //The row above is now at the top. The difference in components can be computed by subtracting the
                    //Position of the previously first component (now second) with respect to the first in it's new position
                    View secondChild = view.getChildAt(1);
                    if (secondChild != null) {
                        offsetAccumulator += secondChild.getTop() - newPosition;
                    }
                }
                else if(previousFirstVisibleItem < firstVisibleItem) {
                    //The row below is now at the top. The difference in components can be computed by subtracting the
                    //Position of the same component in the new position with respect the previous position again
                    //This assumes component y position is always negative
                    offsetAccumulator += previousPosition;
                }

                // Direction is updated first so that a turn re-anchors and clears the offset
                // before the threshold is tested.
                handleScroll(newPosition);
                dispatchScrollThreshold(newPosition);

                // The previous values are stored last because the offset steps above read the old
                // ones.
                previousFirstVisibleItem = firstVisibleItem;
                previousPosition = newPosition;
            } else {
                previousFirstVisibleItem = firstVisibleItem;
            }
        }
    }

}
