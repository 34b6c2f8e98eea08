/*
 * Contract for a scrollable view that a sliding panel can drive: fling it, cancel its touches, ask
 * whether it is at the top, reset it, and hear about over-scrolls.
 */
package com.selvimex.core.android.widget.panel;

import android.view.MotionEvent;
import android.view.View;

import com.selvimex.core.android.widget.scrollingsearch.OverScrollListener;

public interface ScrollableContainer {


    void flingScroll(int velocity);

    void cancelTouch(MotionEvent theEvent);

    boolean isAtTop();

    void resetScroll();

    int getRealBottom();

    View getView();

    void setOverScrollListener(OverScrollListener listener);
}
