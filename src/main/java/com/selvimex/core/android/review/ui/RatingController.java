/*
 * Wraps the review rating bar: it records whether any rating has been set, keeps the rating at 1
 * or more, and notifies a RatingSelectionListener. getRating returns -1 until a rating has been
 * set. The flash runs a 0-to-1 animator whose value sets the alpha of a highlight color filter on
 * the bar's drawable, and any touch on the bar stops the flash.
 */
package com.selvimex.core.android.review.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import com.app.resources.ColorResources;
import com.app.resources.IdResources;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.util.animation.AnimatorUtils;

public class RatingController {
    private final RatingBar ratingBar;
    private RatingSelectionListener listener;
    private ValueAnimator blinkAnimator;
    /**
     * Becomes true on any rating change, including ones made through setRating, because fromUser
     * is not checked.
     */
    private boolean hasRated;

    public final int blinkColor;

    public RatingController(View container) {
        this.ratingBar = (RatingBar) container.findViewById(IdResources.write_review_rating_bar);
        hasRated = false;
        Resources res = CoreApplication.getAppContext().getResources();
        blinkColor = res.getColor(ColorResources.review_blink_color);
        setupListeners();
    }

    private void setupListeners() {
        ratingBar.setOnTouchListener(
                RatingTouchListener.create(this));

        ratingBar.setOnRatingBarChangeListener(
                RatingChangeListener.create(this));
    }

    boolean handleTouch(View view, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the rating bar still handles it
        // normally.
        stopBlink();
        return false;
    }

    final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        hasRated = true;
        // A value below 1 is raised to 1, and that setRating raises a new change of 1.0, which
        // then reaches the listener. The listener is therefore never told about a rating below 1.
        if (rating < 1.0f) {
            ratingBar.setRating(1.0f);
        } else {
            if (listener != null) listener.onChanged();
        }
    }

    /**
     * A value of -1 means that this controller has not been rated
     */
    public int getRating() {
        // The cast drops any fraction, so 3.5 stars returns 3.
        return hasRated ? (int) ratingBar.getRating() : -1;
    }

    /**
     * @param rating -1 means no rating is set
     */
    public void setRating(int rating) {
        // Passing any value other than -1 also sets hasRated, because the bar reports the change
        // back to onRatingChanged.
        if (rating == -1) return;
        ratingBar.setRating(rating);
    }

    public static boolean isValidRating(int rating) {
        return rating != -1;
    }

    public void setListener(RatingSelectionListener listener) {
        this.listener = listener;
    }

    public void startBlink() {
        // Assumes the progress drawable is a LayerDrawable; otherwise the cast throws
        // ClassCastException.
        final LayerDrawable ld = (LayerDrawable) ratingBar.getProgressDrawable();
        if (blinkAnimator == null || !blinkAnimator.isRunning()) {
            // The animator has no target; its 0-to-1 value only drives onBlinkUpdate through the
            // update listener.
            blinkAnimator = ObjectAnimator.ofFloat(0f, (float) 1);
            blinkAnimator.addUpdateListener(
                    RatingAnimationListener.create(this, ld));

            AnimatorUtils.applyDefaultSettings(blinkAnimator);
            blinkAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Also runs after stopBlink cancels the flash, so the tint never stays on the
                    // bar.
                    ld.clearColorFilter();
                }
            });
            blinkAnimator.start();
        }
    }

    void onBlinkUpdate(LayerDrawable layerDrawable, ValueAnimator valueAnimator) {
        final float value = (float) valueAnimator.getAnimatedValue();
        // At exactly 0 the filter is removed instead of applying a fully transparent tint.
        if (value == 0) {
            layerDrawable.clearColorFilter();
        } else {
            // SRC_ATOP paints the color only over the drawable's own pixels, tinting the stars
            // without filling the background.
            layerDrawable.setColorFilter(withAlpha(blinkColor, value), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void stopBlink() {
        if (blinkAnimator != null && blinkAnimator.isRunning()) blinkAnimator.cancel();
    }

    /**
     * Scales only the alpha of the color, keeping its RGB. For example, alpha 255 at ratio 0.5
     * gives round(127.5) = 128.
     */
    private int withAlpha(int color, float ratio) {
        int newColor;
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        newColor = Color.argb(alpha, r, g, b);
        return newColor;
    }
}
