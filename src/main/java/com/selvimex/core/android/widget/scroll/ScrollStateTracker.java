/*
 * Turns a stream of vertical positions from a subclass into onScrollUp and onScrollDown calls,
 * each fired only after the position moves more than touchSlop away from an anchor. Per event, a
 * subclass calls initializeIfUnset, then handleScroll and dispatchScrollThreshold, then stores
 * previousPosition. onScrollSettled reports onSettled and clears all state, so the next event
 * seeds a new anchor.
 */
package com.selvimex.core.android.widget.scroll;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * This is an utility class designed to help React to the Scroll Events that happen on different Views.
 * The intended usage is with scrollable View containers with View Children of a 'sane' size.
 * Scroll actions are reported once the scroll has traveled at least <i>touchSlop</i> pixels.
 */
public abstract class ScrollStateTracker  {

    /**
     * The triggered flags keep the same direction from being reported twice in a row; the active
     * flags track the current direction, so the anchor moves only when the direction flips.
     */
    protected boolean upTriggered, downTriggered, upScrollActive, downScrollActive;
    protected final ScrollActionListener listener;
    protected final int touchSlop;
    /**
     * Integer.MIN_VALUE means "no anchor yet"; reset sets it and initializeIfUnset tests for it.
     */
    protected int anchorPosition;
    protected int previousPosition;
    /**
     * A correction a subclass adds when its reference point jumps; it is zeroed whenever the
     * anchor moves.
     */
    protected int offsetAccumulator;

    public ScrollStateTracker(View thisView, ScrollActionListener theListener) {
        if (theListener == null){
            // A null listener is rejected here, because the listener is called without checks
            // later on.
            throw new IllegalArgumentException("scrollActionListener cannot be null!");
        }

        this.listener = theListener;
        // Uses the platform's scaled touch slop for this view's context, in pixels.
        this.touchSlop = computeTouchSlop(thisView);

        reset();
    }

    private static int computeTouchSlop(View view) {
        return ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    protected void activateDown(){
        downScrollActive = true;
        upScrollActive = false;
    }

    protected void activateUp(){
        downScrollActive = false;
        upScrollActive = true;
    }

    protected void markUpTriggered(){
        upTriggered = true;
        downTriggered = false;
    }

    protected void markDownTriggered(){
        upTriggered = false;
        downTriggered = true;
    }

    protected void reset(){
        upTriggered = false;
        downTriggered = false;
        upScrollActive = false;
        downScrollActive = false;
        anchorPosition = Integer.MIN_VALUE;
        offsetAccumulator = 0;
    }

    protected void onScrollSettled() {
        listener.onSettled();
        reset();
    }

    protected void handleScroll(int newPosition) {
        // A falling position activates up, a rising one activates down. Each flip moves the anchor
        // to the current position, so the slop distance is measured from the turn.
        if (!upScrollActive && previousPosition > newPosition){
            resetAnchor(newPosition);
            activateUp();
        }
        else if (!downScrollActive && previousPosition < newPosition){
            resetAnchor(newPosition);
            activateDown();
        }
    }

    protected void resetAnchor(int newPosition) {
        anchorPosition = newPosition;
        offsetAccumulator = 0;
    }

    protected void dispatchScrollThreshold(int newPosition) {
        // Example with touchSlop 8, anchor 0 and offset 0: position 10 gives 0 < 2, so onScrollUp
        // fires and the anchor moves to 10; position -10 gives 0 > -2, so onScrollDown fires.
        if (anchorPosition < (newPosition - touchSlop + offsetAccumulator) && !upTriggered) {
            anchorPosition = newPosition;
            listener.onScrollUp();
            markUpTriggered();
        }
        else if(anchorPosition > (newPosition + touchSlop + offsetAccumulator) && !downTriggered) {
            anchorPosition = newPosition;
            listener.onScrollDown();
            markDownTriggered();
        }
    }

    protected boolean initializeIfUnset(int newPosition) {
        // Returns true only on the first event after reset, seeding both anchor and previous
        // position so no movement is measured from stale values.
        final boolean noInitLastFP = anchorPosition == Integer.MIN_VALUE;

        if (noInitLastFP) {
            anchorPosition = previousPosition = newPosition;
        }
        return noInitLastFP;
    }

}
