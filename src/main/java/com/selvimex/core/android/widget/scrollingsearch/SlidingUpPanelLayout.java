/*
 * Keeps the panel's position as mSlideOffset, a fraction of mSlideRange, and turns it into a pixel
 * top in smoothSlideTo and onLayout; onMeasure picks the second child as the panel and recomputes
 * the range. A move either jumps the view or starts a ViewDragHelper settle that computeScroll
 * drives frame by frame, running the pending Completion when settling stops. Before the first
 * layout pass a move only records the offset, which onLayout then applies. The package-private
 * methods forward panel events to the single PanelListener.
 */
package com.selvimex.core.android.widget.scrollingsearch;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.widget.panel.ScrollableContainer;

/**
 * Layout of two children: the main content, which fills the layout, and a panel above it that
 * slides up and down over the content. The panel's slide offset runs from 0 (expanded, its top at
 * the layout's top padding) to 1 (collapsed, only mPanelHeight of it showing), with an anchor
 * point in between. Drags go through a ViewDragHelper (see SlidingPanelDragCallback); fast upward
 * flings are handed to the panel's scrollable content.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public static final String TAG = SlidingUpPanelLayout.class.getSimpleName();

    /**
     * Tells whether a release velocity may snap the panel in one direction.
     */
    interface SnapCondition {
        /**
         * Negative velocities point up the screen, since Android's y axis grows downwards; see the
         * two conditions below.
         */
        boolean apply(float velocity);
    }

    /**
     * The constructor converts this to pixels; at density 2.0 it becomes (int) (136 + 0.5) = 136
     * px.
     */
    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;
    /**
     * Scaled by density for the drag helper's minimum velocity in the constructor; the snap
     * conditions below compare against it as is.
     */
    private static final int MIN_FLING_VELOCITY = 400;

    final ViewDragHelper mDragHelper;
    View mSlideableView;
    ScrollableContainer mScrollableView;
    /**
     * Starts collapsed, matching the offset of 1 below; the first onLayout places the panel at
     * that offset.
     */
    PanelState mSlideState = PanelState.COLLAPSED;
    float mSlideOffset = 1f;
    /**
     * Stays 0 until setAnchorPoint accepts a value, and while it does, offsetFor gives the
     * anchored state the expanded offset.
     */
    float mAnchorPoint = 0f;
    /**
     * Pixels the panel's top can travel: content height minus mPanelHeight, never negative; set in
     * onMeasure.
     */
    int mSlideRange;
    int mPanelHeight;
    /**
     * When true, offset 0 puts the panel's top at the top padding; when false, that origin moves
     * down by mSlideRange.
     */
    boolean mIsSlidingUp = true;
    /**
     * When set, onInterceptTouchEvent cancels any drag and touches go to the default ViewGroup
     * handling.
     */
    boolean mIsUnableToDrag;
    /**
     * A fling at -500 snaps up, one at -300 does not; the down condition mirrors this with
     * positive values.
     */
    final SnapCondition mSnapUpCondition = velocity -> velocity < -MIN_FLING_VELOCITY;
    final SnapCondition mSnapDownCondition = velocity -> velocity > MIN_FLING_VELOCITY;

    private final GestureDetector flingDetector;
    private PanelListener panelListener;
    /**
     * Set by hidePanel and cleared by setPanelState and showPanel; while set, touches are not
     * dragged and getPanelVisibleHeight reports 0.
     */
    private boolean hidden;
    /**
     * True until the first onLayout; until then smoothSlideTo only records the offset, because the
     * panel has no position yet.
     */
    private boolean firstLayout = true;
    /**
     * Given to setPanelState while the panel slides; run once it has come to rest.
     */
    private Completion settleCompletion;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Rounds dp to pixels: 68 * 1.5 + 0.5 = 102.5, truncated to 102.
        mPanelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        // A sensitivity of 0.5 makes the helper's touch slop twice the system value.
        mDragHelper = ViewDragHelper.create(this, 0.5f, new SlidingPanelDragCallback(this));
        mDragHelper.setMinVelocity(MIN_FLING_VELOCITY * context.getResources().getDisplayMetrics().density);
        // Flings are seen on dispatched events alongside the drag helper; see dispatchTouchEvent.
        flingDetector = new GestureDetector(context, new FlingGestureListener(this));
    }

    public void setPanelSlideListener(PanelListener listener) {
        panelListener = listener;
    }

    /**
     * @param anchorPoint the anchored offset, a fraction of the slide range between 0 and 1
     */
    public void setAnchorPoint(float anchorPoint) {
        // Values outside the open interval (0, 1) are ignored, keeping the previous anchor.
        if (anchorPoint > 0 && anchorPoint < 1) {
            mAnchorPoint = anchorPoint;
        }
    }

    public void setScrollView(ScrollableContainer scrollableView) {
        mScrollableView = scrollableView;
    }

    /**
     * Moves the panel to the offset of the given state and calls the completion once it is there.
     * The mode tells which content the panel shows; the position depends on the state alone.
     */
    public void setPanelState(int mode, PanelState state, Completion callback) {
        // Un-hides first, so a panel hidden by hidePanel becomes visible and draggable again.
        hidden = false;
        if (mSlideableView != null) {
            mSlideableView.setVisibility(View.VISIBLE);
        }
        // For a state that is neither expanded, anchored nor collapsed, offsetFor returns the
        // current offset, so the panel does not move.
        boolean settling = smoothSlideTo(offsetFor(state), true);
        mSlideState = state;
        if (settling) {
            // A completion still waiting from an earlier slide is posted, so it is not dropped
            // when the new one takes its place.
            if (settleCompletion != null) {
                post(settleCompletion::onDone);
            }
            settleCompletion = callback;
        } else if (callback != null) {
            // Already there: the completion still runs after the caller's turn, never inline.
            post(callback::onDone);
        }
    }

    /**
     * Shows a hidden panel, collapsed.
     */
    public void showPanel(Completion callback, boolean animated) {
        hidden = false;
        if (mSlideableView != null) {
            mSlideableView.setVisibility(View.VISIBLE);
        }
        // Only an offset past 1, the hidden position hidePanel sets, is moved back to collapsed; a
        // visible panel keeps its place.
        if (mSlideOffset > 1f) {
            smoothSlideTo(1f, animated);
            mSlideState = PanelState.COLLAPSED;
        }
        requestLayout();
        // Unlike setPanelState, this runs the callback inline, before any slide has finished.
        runCompletion(callback);
    }

    public void collapsePanel() {
        smoothSlideTo(1f, true);
        mSlideState = PanelState.COLLAPSED;
    }

    /**
     * Slides the panel out of view, below the layout's bottom.
     */
    public void hidePanel() {
        if (mSlideableView == null || hidden) {
            return;
        }
        hidden = true;
        // An offset past 1 pushes the panel a further mPanelHeight down: range 1000 and height 100
        // give 1.1. Math.max keeps the divisor at least 1.
        smoothSlideTo(1f + (float) mPanelHeight / Math.max(mSlideRange, 1), true);
        // The listener hears of hiding at once, while the slide may still be running.
        dispatchOnPanelHidden(mSlideableView);
    }

    /**
     * How many pixels of the panel are on screen.
     */
    public int getPanelVisibleHeight() {
        if (mSlideableView == null || hidden) {
            return 0;
        }
        // Distance from the bottom content edge up to the panel's top: height 1000, no padding and
        // top 900 give 100; a panel below the bottom gives 0 through the max.
        return Math.max(0, getHeight() - getPaddingBottom() - mSlideableView.getTop());
    }

    int getSlidingTop() {
        return mIsSlidingUp ? getPaddingTop() : getPaddingTop() + mSlideRange;
    }

    void onPanelDragged(int top) {
        // Any drag movement marks the state DRAGGING, whatever it was before.
        mSlideState = PanelState.DRAGGING;
        // Inverse of the top computation in smoothSlideTo: top 250, top padding 0 and range 1000
        // give 0.25.
        mSlideOffset = (float) (top - getSlidingTop()) / Math.max(mSlideRange, 1);
        if (panelListener != null) {
            panelListener.onPanelSlide(mSlideableView, mSlideOffset);
        }
    }

    void onPanelCaptured() {
        if (panelListener != null) {
            panelListener.onPanelDragStart(mSlideableView);
        }
    }

    /**
     * The panel came to rest expanded or anchored.
     */
    void onPanelOpened() {
        if (panelListener != null) {
            panelListener.onPanelDragEnd(mSlideableView);
        }
    }

    void dispatchOnPanelExpanded(View panel) {
        if (panelListener != null) {
            panelListener.onPanelExpanded(panel);
        }
    }

    void dispatchOnPanelCollapsed(View panel) {
        if (panelListener != null) {
            panelListener.onPanelCollapsed(panel);
        }
    }

    void dispatchOnPanelAnchored(View panel) {
        if (panelListener != null) {
            panelListener.onPanelAnchored(panel);
        }
    }

    void dispatchOnPanelHidden(View panel) {
        if (panelListener != null) {
            panelListener.onPanelHidden(panel);
        }
    }

    /**
     * The states are tested in this order; a state that is none of the three leaves the offset
     * unchanged.
     */
    private float offsetFor(PanelState state) {
        if (state.isExpanded()) {
            return 0f;
        }
        if (state.isAnchored()) {
            return mAnchorPoint;
        }
        if (state.isCollapsed()) {
            return 1f;
        }
        return mSlideOffset;
    }

    /**
     * @return whether the panel is now settling towards the offset (it is there when not)
     */
    private boolean smoothSlideTo(float slideOffset, boolean animated) {
        // The offset is stored before the early return, so a call before the first layout still
        // takes effect when onLayout places the panel.
        mSlideOffset = slideOffset;
        if (mSlideableView == null || firstLayout) {
            return false;
        }
        // Offset to pixels: padding 0, range 1000 and offset 0.3 give 300; the cast truncates.
        int top = (int) (getSlidingTop() + slideOffset * mSlideRange);
        // smoothSlideViewTo returns false when the view is already at the target, and the jump
        // below then moves it by 0.
        if (animated && mDragHelper.smoothSlideViewTo(mSlideableView, mSlideableView.getLeft(), top)) {
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        // Not animated, or already there: the view is moved by the difference directly, without a
        // layout pass.
        mSlideableView.offsetTopAndBottom(top - mSlideableView.getTop());
        return false;
    }

    private static void runCompletion(Completion callback) {
        if (callback != null) {
            callback.onDone();
        }
    }

    @Override
    public void computeScroll() {
        // Runs on each frame while invalidated; continueSettling moves the view one step and
        // returns true until the settle ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (settleCompletion != null) {
            // Cleared before running, so a completion that calls setPanelState again can install
            // its own without it being overwritten or run twice.
            Completion callback = settleCompletion;
            settleCompletion = null;
            callback.onDone();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Flings are only watched while a scrollable view is set, and the event still goes through
        // normal dispatch, so the detector observes without consuming it.
        if (mScrollableView != null) {
            flingDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Cancelling drops any half-tracked gesture, so a later drag starts clean.
        if (mIsUnableToDrag || hidden) {
            mDragHelper.cancel();
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mIsUnableToDrag || hidden) {
            return super.onTouchEvent(ev);
        }
        mDragHelper.processTouchEvent(ev);
        // Claims the event so the helper keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();

        // The second child is the panel; with fewer than two children there is none, and the
        // moving methods leave the views alone.
        mSlideableView = getChildCount() > 1 ? getChildAt(1) : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ((LayoutParams) child.getLayoutParams()).slideable = child == mSlideableView;
            // Every child gets the full content size, so the panel is as tall as the layout and
            // mPanelHeight only decides how much of it shows when collapsed.
            child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
        // Content height 1200 and panel height 136 give a range of 1064.
        mSlideRange = Math.max(0, contentHeight - mPanelHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = getPaddingTop();
            if (child == mSlideableView) {
                // Same offset-to-pixel mapping as smoothSlideTo, so a relayout keeps the panel
                // where it was, including a hidden offset past 1.
                top = (int) (getSlidingTop() + mSlideOffset * mSlideRange);
            }
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // From here on smoothSlideTo moves the view itself.
        firstLayout = false;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other params types makes ViewGroup convert them through generateLayoutParams,
        // so the cast in onMeasure holds.
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Marks which child is the sliding panel.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Written in onMeasure for every child; true only for the panel.
         */
        boolean slideable;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }
}
