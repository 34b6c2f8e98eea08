/*
 * On each frame of the rating flash, passes the animator and the rating bar's layered drawable to
 * RatingController.onBlinkUpdate.
 */
package com.selvimex.core.android.review.ui;

import android.animation.ValueAnimator;
import android.graphics.drawable.LayerDrawable;

final class RatingAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    private final RatingController controller;
    private final LayerDrawable drawable;

    private RatingAnimationListener(RatingController controller, LayerDrawable drawable) {
        this.controller = controller;
        this.drawable = drawable;
    }

    /**
     * The drawable is fixed per listener, so a new listener is made for each flash.
     */
    public static ValueAnimator.AnimatorUpdateListener create(RatingController controller, LayerDrawable drawable) {
        return new RatingAnimationListener(controller, drawable);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        controller.onBlinkUpdate(drawable, valueAnimator);
    }
}
