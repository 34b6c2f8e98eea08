/*
 * Base for controllers that animate something in and out while keeping a visible flag that
 * survives recreation. The flag is saved under a key built from the concrete class name and
 * reapplied on the first onStart. setVisibleAnimated updates the flag, cancels any running
 * animator, and calls the subclass hook onShow or onHide. createAnimator builds an alpha fade that
 * subclasses can use in those hooks.
 */
package com.selvimex.core.android.generic.visibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selvimex.core.android.generic.callbacks.CompletionCallback;

public abstract class AnimatedVisibility extends EventBusController {

    /**
     * Kept only until the first onStart, then cleared so later starts do not restore it again.
     */
    private Bundle savedState;

    protected AnimatedVisibility(Context context, Bundle savedState) {
        super(context);
        this.savedState = savedState;
    }

    /**
     * True if currently shown
     */
    protected boolean visible;

    /**
     * createAnimator does not store its result here; subclasses must assign it for cancelAnimation
     * to find it.
     */
    protected Animator animator;

    protected abstract void onShow(CompletionCallback completion);

    protected abstract void onHide(CompletionCallback completion);

    private String getStateKey() {
        return getClass().getName() + "_VISIBLE";
    }

    @Override
    public void onStart() {
        super.onStart();
        if (savedState != null) {
            restoreState(savedState);
            savedState = null;
        }
    }

    /**
     * Returns if state was restored
     */
    private boolean restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Goes through setVisible, so restoring false onto the default false does nothing,
            // while restoring true runs onShow with no completion.
            setVisible(savedInstanceState.getBoolean(getStateKey()));
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(getStateKey(), visible);
    }

    /**
     * Sets the visibility. Always call this instead of setting property visible directly.
     */
    public void setVisibleAnimated(boolean visible, final CompletionCallback completion) {
        // Setting the same value again does nothing, and the completion is then never called.
        if (this.visible != visible) {
            this.visible = visible;
            // Cancelled before the new hook runs, so the old animator's end listeners fire first,
            // since Android calls onAnimationEnd on cancel. A hide cut short therefore still sets
            // the view's visibility and fires its completion.
            cancelAnimation();
            onVisibilityChanged(visible);
            if (visible) {
                onShow(completion);
            } else {
                onHide(completion);
            }
        }
    }

    /**
     * Called when visibility has changed.
     */
    protected void onVisibilityChanged(boolean isShowed) {

    }

    public void setVisible(boolean visible) {
        setVisibleAnimated(visible, null);
    }

    /**
     * Cancels animation if it is currently running
     */
    protected void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * visibility: 0 = hide as invisible, 1 = hide as gone, 2 = show
     */
    protected ObjectAnimator createAnimator(final View view, int visibility, final int duration, final CompletionCallback callback) {
        // determine properties
        ObjectAnimator toReturn = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), visibility == 2 ? 1f : 0f);
        // The fade starts from the view's current alpha. For example, a view at 0.3 being shown
        // fades from 0.3 to 1 over the full duration.
        toReturn.setDuration(duration);

        // Any value other than 0, 1 or 2 yields a fade to 0 with no listener, leaving the
        // visibility and the callback untouched.
        switch (visibility) {

            case 0:
                addHideListener(toReturn, view, true, callback);
                break;
            case 1:
                addHideListener(toReturn, view, false, callback);
                break;
            case 2:
                addShowListener(toReturn, view, callback);
                break;
        }

        return toReturn;
    }

    private void addHideListener(ObjectAnimator toReturn, final View view, final boolean invisible, final CompletionCallback callback) {
        toReturn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE keeps the view's layout space; GONE gives it up.
                int visibility = invisible ? View.INVISIBLE : View.GONE;

                // reset alpha so the view is opaque next time it is shown
                view.setAlpha(1);
                view.setVisibility(visibility);

                if (callback != null) {
                    callback.onComplete();
                }
            }

        });
    }

    private void addShowListener(ObjectAnimator toReturn, final View view, final CompletionCallback callback) {
        toReturn.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so the fade-in can be seen.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onComplete();
                }

            }
        });
    }
}
