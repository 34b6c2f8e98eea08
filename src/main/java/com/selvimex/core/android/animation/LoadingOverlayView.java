package com.selvimex.core.android.animation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.util.animation.AnimDuration;
import com.selvimex.core.android.util.animation.AnimatorUtils;

/** Animates a loading overlay view in and out of view. */
public class LoadingOverlayView extends ViewController {
    private View overlayView;
    private boolean shown = false;
    private final Object lock = new Object();
    /**
     * Package-private so LoadingCallback can clear it once an animation completes.
     */
    boolean pending;
    /**
     * Callbacks of repeated requests made while a transition is pending; LoadingCallback runs them
     * once it completes.
     */
    Completion waiting;

    /** Sole constructor */
    public LoadingOverlayView(Context context) {
        super(context);
    }

    /**
     * Must be set before show or hide is called; the animations act on this view.
     */
    public void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This controller creates no view of its own; the overlay comes from setOverlayView.
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs the show transition on every start, with no completion callback.
        show(null);
    }

    /** Animate loading overlay into view */
    public void show(Completion callback) {
        animate(true, callback);
    }

    /** Animate loading overlay out of view */
    public void hide(Completion callback) {
        animate(false, callback);
    }

    /**
     * If overlay view isn't already in expected state, animation is started.
     *
     * @param shown Overlay transition, true for transition into view, false for transition out of view.
     * @param callback Called when animation has completed.
     */
    private void animate(boolean shown, Completion callback) {
        // The lock covers only the check and update of shown and pending; the animation starts
        // outside it.
        synchronized (lock) {
            // shown starts false, so the first hide is skipped and its callback runs right away,
            // while the first show animates.
            if (skipIfUnchanged(shown, callback)) return;
            this.shown = shown;
            pending = true;
        }

        final Completion decorated = wrapCallback(callback);
        if (shown) {
            AnimatorUtils.fadeOut(overlayView, AnimDuration.SHORT, decorated).start();
        } else {
            AnimatorUtils.fadeIn(overlayView, AnimDuration.SHORT, decorated).start();
        }
    }

    /**
     * If desired visibility is already set, don't animate again; the callback is run
     * right away, or when a pending transition completes.
     *
     * @param shown Desired visibility.
     * @param callback Called now, or after the pending transition
     * @return true if the animation is skipped, false otherwise.
     */
    private boolean skipIfUnchanged(boolean shown, Completion callback) {
        if (this.shown == shown) {
            if (!pending) {
                invokeCallback(callback);
            } else {
                final Completion before = waiting;
                waiting = () -> { invokeCallback(before); invokeCallback(callback); };
            }
            return true;
        }
        return false;
    }

    /**
     * Treats a null completion as nothing to do.
     */
    final void invokeCallback(Completion completion) {
        if (completion != null) {
            completion.onDone();
        }
    }

    /**
     * Wraps the callback so that the pending flag is cleared when the animation completes.
     *
     * @param callback to be decorated
     * @return decorated callback
     */
    private Completion wrapCallback(Completion callback) {
        return new LoadingCallback(this, callback);
    }
}
