/*
 * ViewDragHelper callback for SlidingUpPanelLayout that reads and writes the panel's fields
 * directly. It allows only slideable children to be captured and clamps their top to the slide
 * range. On release it picks a resting top (fully open, anchored or fully slid) from velocity and
 * offset, and asks the helper to settle there. When the helper goes idle it sets mSlideState and
 * dispatches the matching listener event.
 */
package com.selvimex.core.android.widget.scrollingsearch;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.selvimex.core.android.util.logging.SelvimexLog;

class SlidingPanelDragCallback extends ViewDragHelper.Callback {

    final SlidingUpPanelLayout panel;

    SlidingPanelDragCallback(SlidingUpPanelLayout panel) {
        this.panel = panel;
    }

    public boolean tryCaptureView(View child, int pointerId) {
        SelvimexLog.warn(SlidingUpPanelLayout.TAG, "Scrolling tryCaptureView mIsUnableToDrag" + panel.mIsUnableToDrag);
        // No child can be captured while the panel forbids dragging; otherwise the child's layout
        // params decide.
        if (panel.mIsUnableToDrag) {
            return false;
        }
        SelvimexLog.warn(SlidingUpPanelLayout.TAG, "Scrolling tryCaptureView " + ((SlidingUpPanelLayout.LayoutParams) child.getLayoutParams()).slideable);

        return ((SlidingUpPanelLayout.LayoutParams) child.getLayoutParams()).slideable;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // Converts the anchor fraction to pixels; for example, 0.5 of a 600 range gives 300.
        int anchorPoint = (int) (panel.mAnchorPoint * panel.mSlideRange);
        SelvimexLog.warn(SlidingUpPanelLayout.TAG, "onViewDragStateChanged state " + state);
        // Acts only once settling has finished, whatever state value was passed in.
        if (panel.mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            if (panel.mSlideOffset == 0) {
                // onPanelOpened runs only on the transition into EXPANDED, but the expanded event
                // is dispatched on every idle at offset 0.
                if (panel.mSlideState != PanelState.EXPANDED) {
                    panel.onPanelOpened();
                    panel.mSlideState = PanelState.EXPANDED;
                }
                panel.dispatchOnPanelExpanded(panel.mSlideableView);
            } else if (panel.mSlideOffset == 1) {
                panel.dispatchOnPanelCollapsed(panel.mSlideableView);
                panel.mSlideState = PanelState.COLLAPSED;
            } else if (isAtAnchor(panel.mSlideOffset, anchorPoint) && panel.mSlideState != PanelState.ANCHORED) {
                panel.onPanelOpened();
                panel.dispatchOnPanelAnchored(panel.mSlideableView);
                panel.mSlideState = PanelState.ANCHORED;
            }
        }
    }

    /**
     * Checks if the slide offset matches the anchor point rounded to one decimal
     *
     * @param slideOffset The slide offset to check against the anchorPoint
     * @param anchorPoint The anchor point for the new sliding up/down panel
     * @return true if the slide offset is at the anchor point
     */
    private boolean isAtAnchor(float slideOffset, int anchorPoint) {
        // use only one decimal point for tolerance
        return Math.round(slideOffset * 10.0f) / 10.0f == Math.round((float) anchorPoint / panel.mSlideRange * 10.0f) / 10.0f;
    }

    /**
     * Forwards capture to the panel.
     */
    public void onViewCaptured(View capturedChild, int activePointerId) {
        panel.onPanelCaptured();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // Each new top goes to the panel; invalidate requests a redraw at that position.
        panel.onPanelDragged(top);
        panel.invalidate();
    }

    private boolean shouldSnap(float velocity, float yvp) {
        // Snapping requires the panel's velocity condition plus an offset on the matching side of
        // the anchor fraction yvp.
        return canSnapUp(velocity, yvp) || canSnapDown(velocity, yvp);
    }

    private boolean canSnapUp(float velocity, float yvp) {
        return panel.mSnapUpCondition.apply(velocity) && panel.mSlideOffset < yvp;
    }

    private boolean canSnapDown(float velocity, float yvp) {
        return panel.mSnapDownCondition.apply(velocity) && panel.mSlideOffset > yvp;
    }

    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        SelvimexLog.debug(SlidingUpPanelLayout.TAG, "sliding view released");
        int target;

        if (panel.mIsSlidingUp) {
            // Base target: the sliding top when sliding up, or that top minus the range otherwise;
            // later steps add to it.
            target = panel.getSlidingTop();
        } else {
            target = panel.getSlidingTop() - panel.mSlideRange;
        }

        float yvp;
        if (panel.mAnchorPoint != 0) {
            if (panel.mIsSlidingUp) {
                // The anchor fraction is rounded down to whole pixels. With anchor 0.5 and range
                // 600, yvp is 300/600 = 0.5; the other branch gives the same value, since
                // mPanelHeight cancels out.
                yvp = (float) ((int) (panel.mAnchorPoint * panel.mSlideRange)) / panel.mSlideRange;
            } else {
                int anchorPoint = (panel.mPanelHeight - (int) (panel.mAnchorPoint * panel.mSlideRange));
                yvp = (float) (panel.mPanelHeight - anchorPoint) / panel.mSlideRange;
            }

            // With yvp 0.5, the at-rest cutoff is (1 + 0.5) / 2 = 0.75, so a panel released still
            // at offset 0.8 goes the full range.
            if ((yvel > 0 && !canSnapUp(yvel, yvp)) ||
                    (yvel == 0.f && panel.mSlideOffset >= (1.f + yvp) / 2)) {
                // capture the sliding top, do not try to snap to anchor
                // since either sliding more than 50% or is scrolling beyond the upper limit
                target += panel.mSlideRange;

            } else if (yvel == 0.f && panel.mSlideOffset < (1.f + yvp) / 2 && panel.mSlideOffset >= yvp / 2) {
                // snap to the anchor point
                target = (int) (target + panel.mSlideRange * panel.mAnchorPoint);
            } else if (shouldSnap(yvel, yvp)) {
                // sliding down below anchor point
                target = (int) (target + panel.mSlideRange * panel.mAnchorPoint);
            }

        } else {
            // Without an anchor, any downward velocity, or rest past halfway, goes the full range;
            // otherwise the base target stays.
            if (yvel > 0 || yvel == 0.f && panel.mSlideOffset > 0.5f) {
                target += panel.mSlideRange;
            }
        }

        // A target of 0 reports expanded at once. A full-range target after a drag past 0.8 or a
        // downward fling reports hidden. Other non-zero targets report anchored when the panel was
        // at rest or when the target equals the anchor in pixels.
        if (target != 0) {
            if ((panel.mSlideOffset > 0.8f || yvel > 0) && target == panel.mSlideRange) {
                panel.dispatchOnPanelHidden(panel.mSlideableView);
            } else if (target != panel.mSlideRange && (yvel == 0.f || target == (int) (panel.mSlideRange * panel.mAnchorPoint))) {
                panel.dispatchOnPanelAnchored(panel.mSlideableView);
            }
        } else {
            panel.dispatchOnPanelExpanded(panel.mSlideableView);
        }

        // Keeps the current left edge; the invalidate requests the redraw that lets the settle
        // animation start.
        panel.mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), target);
        panel.invalidate();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        // The drag range is the panel's whole slide range.
        return panel.mSlideRange;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        int collapsedTop;
        int expandedTop;
        if (panel.mIsSlidingUp) {
            collapsedTop = panel.getSlidingTop();
            expandedTop = collapsedTop + panel.mSlideRange;
        } else {
            expandedTop = panel.getPaddingTop();
            collapsedTop = expandedTop - panel.mSlideRange;
        }
        // Example while sliding up: a sliding top of 100 with range 600 keeps top within 100 to
        // 700, so 900 becomes 700.
        return Math.min(Math.max(top, collapsedTop), expandedTop);
    }
}
