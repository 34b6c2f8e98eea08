/*
 * Passes every touch on the rating bar to RatingController.handleTouch and returns its result as
 * the consumed flag.
 */
package com.selvimex.core.android.review.ui;

import android.view.MotionEvent;
import android.view.View;

final class RatingTouchListener implements View.OnTouchListener {

    private final RatingController controller;

    private RatingTouchListener(RatingController controller) {
        this.controller = controller;
    }

    public static View.OnTouchListener create(RatingController controller) {
        return new RatingTouchListener(controller);
    }

    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        return controller.handleTouch(view, motionEvent);
    }
}
