/*
 * A ScrollView usable as a ScrollableContainer. It feeds scroll offsets and touch events to an
 * optional ScrollViewScrollTracker, and it raises an OverScrollListener callback once per pull
 * that goes more than 100 pixels above the top. On each layout it records whether its first child
 * plus padding is taller than itself.
 */
package com.selvimex.core.android.widget.scrollingsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.selvimex.core.android.widget.HorizontalSwipeDetector;
import com.selvimex.core.android.widget.panel.ScrollableContainer;
import com.selvimex.core.android.widget.scroll.ScrollViewScrollTracker;

public class OverScrollView extends ScrollView implements ScrollableContainer {

    private OverScrollListener overScrollListener;
    /**
     * Armed in overScrollBy and consumed in onOverScrolled, so the listener fires at most once per
     * arming.
     */
    private boolean pendingOverScroll = false;
    private ScrollViewScrollTracker scrollTracker;
    private boolean canScroll;
    private HorizontalSwipeDetector interceptor = new HorizontalSwipeDetector();

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAtTop(){
        // True only when the scroll offset is exactly zero.
        return getScrollY() == 0;
    }

    public void flingScroll(int velocity){
        fling(velocity);

    }

    public void setOverScrollListener(OverScrollListener listener){
        overScrollListener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

    public void cancelTouch(MotionEvent theEvent){
        int children = getChildCount();
        // A copy is used so the caller's event keeps its action; recycle returns the copy to the
        // pool once every direct child has received the cancel.
        MotionEvent cancelEvent = MotionEvent.obtain(theEvent);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        for (int i = 0; i < children; i++) {
            getChildAt(i).dispatchTouchEvent(cancelEvent);
        }
        cancelEvent.recycle();
    }

    public void resetScroll(){
        scrollTo(0, 0);
    }

    public int getRealBottom(){
        // Always -1 here.
        return -1;
    }


    @Override
    protected void onScrollChanged(int x, int y,int oldX, int oldY) {

        super.onScrollChanged(x, y, oldX, oldY);

        // The tracker stays null until setScrollViewScrollListener is called; it receives the raw
        // y offset and negates it itself.
        if (scrollTracker != null){
            scrollTracker.onOverScroll(y);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollTracker != null){
            // Every touch goes to the tracker, which reports settling only on up or cancel. The
            // event then reaches the normal ScrollView handling.
            scrollTracker.handleTouch(ev);
        }

        return super.onTouchEvent(ev);
    }

    private boolean isPullingPastTop(int scrollY, boolean clampedY) {
        return clampedY && scrollY < 0;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Example: scrollY 0 with deltaY -120 gives -120, which is below -100, so the flag is
        // armed.
        if (!pendingOverScroll && (scrollY + deltaY) < -100){
            // deltaY decreasing indicates pulling with finger down
            pendingOverScroll = true;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Fires only when the flag is armed, the vertical scroll was clamped and the offset is
        // above the top; then the flag is cleared.
        if (overScrollListener != null && pendingOverScroll && isPullingPastTop(scrollY, clampedY)) {
            overScrollListener.onOverScrollRelease();
            pendingOverScroll = false;
        }
    }

    public void setScrollViewScrollListener(ScrollViewScrollTracker trackerParam) {
        // this is put off because the tracker needs the view instance in its constructor
        scrollTracker = trackerParam;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Recomputed on every layout, so getCanScroll reflects the latest child height.
        canScroll = isContentTaller();
    }

    private boolean isContentTaller() {
        // Needs a child at index 0. Example: height 800 and a child of 700 with 60 padding top and
        // bottom gives 800 < 820, which is true.
        return getHeight() < getChildAt(0).getHeight() + getPaddingTop() + getPaddingBottom();
    }

    public boolean getCanScroll() {
        return canScroll;
    }
}
