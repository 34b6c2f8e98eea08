/*
 * Passes rating bar changes on to RatingController.onRatingChanged.
 */
package com.selvimex.core.android.review.ui;

import android.widget.RatingBar;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    private final RatingController controller;

    private RatingChangeListener(RatingController controller) {
        this.controller = controller;
    }

    public static RatingBar.OnRatingBarChangeListener create(RatingController controller) {
        return new RatingChangeListener(controller);
    }

    @Override public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        controller.onRatingChanged(ratingBar, v, b);
    }
}
