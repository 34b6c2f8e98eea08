/*
 * Opens and closes a content view each time another view is clicked, using animator sets built
 * once at construction. Showing grows the content to its measured height and then fades it to full
 * alpha. Hiding fades it out and then collapses the height. An animated setOpened is ignored while
 * another animated toggle is still running. When that toggle's animation ends, the final state
 * goes to an optional ExpandStateListener. The instant variants run the same sequences with zero
 * duration and call their own hooks instead of the listener. Subclasses customise behaviour
 * through the empty hooks and shouldDeferStart.
 */
package com.selvimex.core.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.selvimex.core.android.generic.animation.HeightAnimations;
import com.selvimex.core.android.util.animation.AnimatorUtils;

public class ExpandCollapseAnimator {
    AnimatorSet showAnimator;
    AnimatorSet hideAnimator;
    AnimatorSet instantShowAnimator;
    AnimatorSet instantHideAnimator;
    /**
     * Holds the target state and is set as soon as a toggle starts, not when its animation ends.
     */
    boolean opened;
    /**
     * True from the start of an animated toggle until its end listener runs, and blocks
     * overlapping animated toggles.
     */
    boolean animating;
    protected View view;
    protected View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            setOpened(!ExpandCollapseAnimator.this.opened, true);
        }
    };
    Animator.AnimatorListener showListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            animating = true;
            onShowStart();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            animating = false;
            onShowEnd();
            // The listener is told only after the whole show sequence has finished.
            notifyStateChanged(true);
        }
    };
    Animator.AnimatorListener hideListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            onHideStart();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            animating = false;
            onHideEnd();
            notifyStateChanged(false);
        }
    };
    private View content;
    private ExpandStateListener stateListener;


    public void setStateListener(ExpandStateListener l) {
        this.stateListener = l;
    }

    public void clearStateListener() {
        this.stateListener = null;
    }

    public ExpandCollapseAnimator(View view, View content) {
        this.view = view;
        this.content = content;
        initAnimators();
    }

    private void initAnimators() {
        // Measuring without constraints yields the content's natural height, which becomes the
        // fixed expand and collapse size. Alpha starts at zero so the content stays invisible
        // until shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        content.setAlpha(0.0F);
        initShowAnimator();
        initInstantShowAnimator();
        initHideAnimator();
        initInstantHideAnimator();
        this.view.setOnClickListener(this.clickListener);
    }

    private void initShowAnimator() {
        showAnimator = createShowSequence();
        showAnimator.addListener(showListener);
    }

    private void initInstantShowAnimator() {
        instantShowAnimator = createShowSequence();
        // Zero duration makes the set jump straight to its end values. It has no listener, so no
        // state callback fires.
        instantShowAnimator.setDuration(0);
    }

    private AnimatorSet createShowSequence() {
        AnimatorSet sequence = new AnimatorSet();
        // AnimatorUtils.fadeOut with the visibility flag brings a view to full alpha and shows it;
        // fadeIn fades it out and hides it.
        ObjectAnimator fade = AnimatorUtils.fadeOut(content, 100, null, true);
        // The height expands first, so the content reaches full size before it fades in.
        sequence.playSequentially(
                new Animator[]{HeightAnimations.expand(content, content.getMeasuredHeight()), fade});
        return sequence;
    }

    private void initHideAnimator() {
        this.hideAnimator = createHideSequence();
        this.hideAnimator.addListener(hideListener);
    }

    private void initInstantHideAnimator() {
        this.instantHideAnimator = createHideSequence();
        this.instantHideAnimator.setDuration(0L);
    }

    private AnimatorSet createHideSequence() {
        AnimatorSet hideAnimator = new AnimatorSet();
        // The reverse order: the content fades out first and only then collapses.
        hideAnimator.playSequentially(AnimatorUtils.fadeOut(this.content, 100, null),
                HeightAnimations.collapse(this.content, this.content.getMeasuredHeight()));
        return hideAnimator;
    }

    public void setOpened(boolean open, boolean animated) {
        if (animated) {
            if (animating) {
                return;
            }


            opened = open;
            animating = true;
            if (opened) {

                // If a subclass defers, opened and animating are already set. The subclass must
                // start showAnimator itself, or later animated toggles stay ignored.
                if (!shouldDeferStart(showAnimator)) {
                    showAnimator.start();
                }
            } else {
                hideAnimator.start();
            }


        } else {

            // The instant path neither checks nor changes animating.
            opened = open;
            if (opened) {
                showInstantly();
            } else {
                hideInstantly();
            }
        }
    }

    private void showInstantly() {
        instantShowAnimator.start();
        onInstantShow();
    }

    private void hideInstantly() {
        instantHideAnimator.start();
        onInstantHide();
    }

    private void notifyStateChanged(boolean isOpen) {
        if (stateListener != null) {
            stateListener.onStateChanged(isOpen);
        }
    }

    /**
     * Hook that lets subclasses take over starting the show animation; returns false so it starts
     * at once.
     */
    protected boolean shouldDeferStart(AnimatorSet showAnimator) {
        return false;
    }

    protected void onShowStart() {

    }

    protected void onShowEnd() {

    }

    protected void onHideStart() {

    }

    protected void onHideEnd() {

    }

    protected void onInstantShow() {

    }

    protected void onInstantHide() {

    }
}
