package com.selvimex.core.android.animation;

import com.selvimex.core.android.generic.Completion;

/**
 * Runs the wrapped callback and clears the overlay's pending transition flag.
 */
class LoadingCallback implements Completion {
    final LoadingOverlayView overlay;
    final Completion callback;

    LoadingCallback(LoadingOverlayView overlay, Completion callback) {
        this.overlay = overlay;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        // The callback runs before pending is cleared. A show or hide issued from inside the
        // callback for the current state still sees pending as true, so its callback waits and
        // runs here after this one, with the others that came during the transition.
        overlay.invokeCallback(callback);
        overlay.pending = false;
        Completion waiting = overlay.waiting;
        overlay.waiting = null;
        overlay.invokeCallback(waiting);
    }
}
