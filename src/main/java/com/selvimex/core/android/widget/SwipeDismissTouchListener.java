/*
 * Touch listener that lets a view be swiped sideways to dismiss it. A down event starts velocity
 * tracking only if the callback allows dismissal. Moves past the touch slop that are more
 * horizontal than vertical start a swipe, which drags and fades the view. On up, the drag distance
 * or fling speed decides whether the view slides out or snaps back. A dismissed view then
 * collapses to 1 pixel high, onDismiss runs, and the view's alpha, offset and height are restored;
 * dismissing blocks new gestures until then.
 */
package com.selvimex.core.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeDismissTouchListener implements View.OnTouchListener {

    private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero
    private long animationDuration;
    private VelocityTracker velocityTracker;
    private float dragStart;
    private boolean dismissing;
    private float downX;
    private float downY;

    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private boolean swiping;
    private float translationX;
    View view;
    DismissCallback callback;
    /**
     * Divisor for the distance threshold; with 2, a swipe past half the width dismisses.
     */
    private int dismissRatio = 2;

    public SwipeDismissTouchListener(View view, DismissCallback callback) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // Sixteen times the platform minimum, so only quick flings dismiss a view that has not
        // been dragged far enough.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = view.getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        this.view = view;
        this.callback = callback;
        dismissRatio = 2;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shifts the event's local x by the current drag offset before handling it.
        event.offsetLocation(translationX, 0);

        // Width is read lazily once the view is laid out; while it measures below 2, it is read
        // again on each event.
        if (viewWidth < 2) {
            viewWidth = view.getWidth();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Don't start anything if currently dismissing
                if (dismissing) {
                    return false;
                }

                downX = event.getRawX();
                downY = event.getRawY();
                // A tracker is obtained only here; without one, the up, move and cancel branches
                // do nothing.
                if (callback.canDismiss(view)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // The down still reaches the view so clicks can begin; returning true keeps the
                // later events of the gesture coming.
                v.onTouchEvent(event);
                return true;
            }

            case MotionEvent.ACTION_UP: {

                if (velocityTracker == null) {
                    break;
                }

                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityTracker.getXVelocity());
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;

                // Dismiss if the view has been moved by more than viewWidth / dismissRatio
                if (Math.abs(deltaX) > viewWidth / dismissRatio && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;

                    // Check if the swipe velocity is enough for dismissing
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {

                    // Just to be sure that the swipe was done in the right direction
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // The slide direction follows the fling velocity, which the check above keeps
                    // in line with the drag direction.
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }

                // The view slides its full width in the chosen direction and fades out; collapse
                // runs only when that slide ends.
                if (dismiss) {
                    dismissing = true;

                    // Slide view and fade down

                    view.animate().translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationDuration)
                            .setListener(new AnimatorListenerAdapter() {


                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    collapse();
                                }

                            });
                } else if (swiping) {

                    // Reset view
                    view.animate().translationX(0).alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                }
                // Runs after every up that had a tracker, dismissed or not; dismissing stays true
                // until collapse finishes.
                velocityTracker.recycle();
                velocityTracker = null;
                translationX = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Moves are ignored when no tracker exists or while a dismissal is running.
                if (velocityTracker == null || dismissing) {
                    break;
                }

                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;

                // Start swiping once the horizontal move exceeds the touch slop
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2 && !swiping) {
                    // Example: with a slop of 8, deltaX 20 and deltaY 9 start a swipe since 9 is
                    // below 10, but deltaY 11 does not.
                    swiping = true;
                    // Keeps a scrolling parent from taking the gesture away once the swipe has
                    // started.
                    view.getParent().requestDisallowInterceptTouchEvent(true);

                    // Subtracting the slop later makes the view start moving from 0 instead of
                    // jumping by the slop distance.
                    dragStart = deltaX > 0 ? touchSlop : -touchSlop;

                    // Cancel longclick, as there was a sufficient move event
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    // Keeps the event's pointer index bits while turning it into a cancel for the
                    // view.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {

                    // Stored so that the next event is offset by this drag.
                    translationX = deltaX;
                    view.setTranslationX(deltaX - dragStart);
                    // Alpha reaches 0 at half the width; for example, width 400 and deltaX 100
                    // give 1 - 0.5 = 0.5.
                    view.setAlpha(Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(deltaX) / viewWidth)));

                    // Moves are consumed only while swiping; all other branches fall through and
                    // return false.
                    return true;
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                // A cancel always snaps the view back and never dismisses it.
                view.animate().translationX(0).alpha(1)
                        .setDuration(animationDuration)
                        .setListener(null);
                velocityTracker.recycle();
                velocityTracker = null;
                translationX = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }
        }
        return false;
    }


    /**
     * Animates the height through the LayoutParams down to 1 rather than 0. The start height is
     * captured so the end listener can put it back.
     */
    final void collapse() {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int start = view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(start, 1).
                setDuration(animationDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onDismiss runs before the reset, so the callback sees the view still collapsed
                // and faded.
                callback.onDismiss(view);
                view.setAlpha(1);
                view.setTranslationX(0);
                lp.height = start;
                view.setLayoutParams(lp);
                dismissing = false;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        animator.start();
    }
}
