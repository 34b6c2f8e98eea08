/*
 * A ListView usable as a ScrollableContainer. It intercepts touches only for gestures that a
 * HorizontalSwipeDetector judges vertical, and it remembers the most recently added footer. When
 * the last adapter item is visible and ends above the view's bottom edge, getRealBottom reports
 * that footer's bottom; otherwise it reports -1.
 */
package com.selvimex.core.android.widget.scrollingsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.selvimex.core.android.widget.HorizontalSwipeDetector;
import com.selvimex.core.android.widget.panel.ScrollableContainer;

public class VerticalMotionListView extends ListView implements ScrollableContainer {

    /**
     * Either passed in by the caller or created fresh by the XML constructors.
     */
    private HorizontalSwipeDetector interceptor;
    private View footerView;

    public VerticalMotionListView(Context context, HorizontalSwipeDetector interceptor) {
        super(context);
        this.interceptor = interceptor;
    }

    public VerticalMotionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        interceptor = new HorizontalSwipeDetector();
    }

    public VerticalMotionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        interceptor = new HorizontalSwipeDetector();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Non-vertical gestures are never intercepted, so child rows keep them.
        if (interceptor.isVerticalGesture(ev)) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public boolean isAtTop() {
        // An empty list counts as at the top; otherwise the first item must be position 0 with its
        // top edge at zero.
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 &&
                getChildAt(0).getTop() == 0);
    }

    public void flingScroll(int velocity) {

    }

    @Override
    public void resetScroll() {
        // Jumps straight to the first item.
        setSelection(0);
    }

    @Override
    public void setOverScrollListener(OverScrollListener listener) {

    }

    @Override
    public View getView() {
        return this;
    }

    public void cancelTouch(MotionEvent theEvent) {
        int children = getChildCount();
        MotionEvent cancelEvent = MotionEvent.obtain(theEvent);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        for (int i = 0; i < children; i++) {
            getChildAt(i).dispatchTouchEvent(cancelEvent);
        }
        cancelEvent.recycle();
    }

    public int getRealBottom(){
        // Without a footer or an adapter there is no bottom to report.
        if (footerView == null || getAdapter() == null){
            return -1;
        }else {
            int lastVisiblePosition = getLastVisiblePosition();

            // Example: 20 items, last visible 19 and first visible 12 gives child index 7; if its
            // bottom is above getHeight(), the footer's bottom is returned.
            return (lastVisiblePosition == getAdapter().getCount() - 1 && getChildAt(lastVisiblePosition - getFirstVisiblePosition()) != null &&
                    getChildAt(lastVisiblePosition - getFirstVisiblePosition()).getBottom() <getHeight()) ? footerView.getBottom() : -1;
        }
    }

    @Override
    public void addFooterView(View footer) {
        super.addFooterView(footer);
        // Only the latest footer is kept; adding another replaces it here.
        footerView = footer;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
