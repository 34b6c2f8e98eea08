/*
 * Keeps a character-count view and a second view shown or hidden together, reports each visibility
 * change to a toggle listener, and can flash the count text in a highlight color. Show and hide
 * each build one AnimatorSet that runs an animator for both views at once. Expand and collapse
 * events from the CharLeftView drive it: expanding makes it visible, while collapsing or resetting
 * stops any flash. The visible flag and the current animator are inherited fields that these
 * methods replace or rewrite.
 */
package com.selvimex.core.android.review.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Property;
import android.view.View;
import android.widget.TextView;

import com.app.resources.ColorResources;
import com.app.resources.IntegerIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.callbacks.CompletionCallback;
import com.selvimex.core.android.generic.visibility.AnimatedVisibility;
import com.selvimex.core.android.util.animation.AnimatorUtils;
import com.selvimex.core.android.widget.CharLeftView;
import com.selvimex.core.android.widget.ExpansionCallback;

public class CharLeftController extends AnimatedVisibility implements ExpansionCallback {

    /**
     * Cast to CharLeftView in the constructor, so the view passed in must be that widget or
     * construction throws ClassCastException.
     */
    final CharLeftView charLeftView;
    private final View decoratedView;
    private final int animDuration;
    /**
     * Color the text is animated toward during a flash, read once from app resources at
     * construction.
     */
    public final int blinkColor;
    private ReviewToggleListener listener;

    /**
     * Null until the first flash and kept afterwards; startBlink checks whether it is still
     * running so overlapping flashes are not started.
     */
    private ObjectAnimator blinkAnimator;
    /**
     * Lets ObjectAnimator read and write the text color through getCurrentTextColor and
     * setTextColor, so the color can be animated as a single int value.
     */
    final Property<TextView, Integer> colorProperty = new Property<TextView, Integer>(int.class, "textColor"){
        @Override
        public Integer get(TextView object) {
            return getColor(object);
        }

        @Override
        public void set(TextView object, Integer value) {
            setColor(object,value);
        }

        public Integer getColor(TextView object) {
            return object.getCurrentTextColor();
        }
        public void setColor(TextView object, Integer value) {
            object.setTextColor(value);
        }
    };

    /**
     * Resources come from the application context rather than the context passed in. Starts
     * visible by writing the field directly, so no toggle listener is notified.
     */
    public CharLeftController(Context context, Bundle savedState, View charLeftView, View decoratedView) {
        super(context, savedState);
        this.decoratedView = decoratedView;
        this.charLeftView = (CharLeftView) charLeftView;
        // Registers this controller for the view's expansion callbacks, which call onExpanded,
        // onCollapsed and onReset.
        this.charLeftView.setListener(this);
        visible = true;
        Resources res = CoreApplication.getAppContext().getResources();
        this.animDuration = res.getInteger(IntegerIds.medium_anim_duration);
        blinkColor = res.getColor(ColorResources.review_blink_color);
    }

    @Override
    protected void onShow(final CompletionCallback completion) {
        // A new set replaces the inherited animator on every call. The same completion callback is
        // handed to both child animators.
        animator = new AnimatorSet();
        ObjectAnimator charLeftAnimator = createAnimator(charLeftView, 2, animDuration, completion);
        ObjectAnimator decoratedAnimator = createAnimator(decoratedView, 2, animDuration, completion);
        ((AnimatorSet) animator).play(charLeftAnimator).with(decoratedAnimator);
        animator.start();
    }

    @Override
    protected void onHide(final CompletionCallback completion) {
        // Same structure as onShow but passes 1 instead of 2 to createAnimator for both views.
        animator = new AnimatorSet();
        ObjectAnimator charLeftAnimator = createAnimator(charLeftView, 1, animDuration, completion);
        ObjectAnimator decoratedAnimator = createAnimator(decoratedView, 1, animDuration, completion);
        ((AnimatorSet) animator).play(charLeftAnimator).with(decoratedAnimator);
        animator.start();
    }

    @Override
    public void onReset() {
        // Stops the flash before hiding, so the captured text color is restored first.
        stopBlink();
        setVisible(false);
    }

    @Override
    public void setVisible(boolean visible) {
        // The listener is told only after the superclass has applied the change, and only when one
        // is set.
        super.setVisible(visible);
        if (listener != null) listener.onToggled(visible);
    }

    @Override
    public void onExpanded() {
        setVisible(true);
    }

    @Override
    public void onCollapsed() {
        stopBlink();
    }

    /**
     * Reports the inherited visible flag, which starts true and then follows setVisible.
     */
    public boolean isAvailable() {
        return visible;
    }

    public void setListener(ReviewToggleListener listener) {
        this.listener = listener;
    }

    public void startBlink() {
        // Does nothing while a flash is still running, so a repeated call cannot capture the flash
        // color as the color to restore.
        if (blinkAnimator == null || !blinkAnimator.isRunning()) {
            // Captured before animating so the end listener can put this exact color back.
            final int currentTextColor = charLeftView.getCurrentTextColor();
            blinkAnimator = ObjectAnimator.ofInt(charLeftView, colorProperty, blinkColor);
            // ArgbEvaluator blends the channels separately; plain int interpolation would pass
            // through unrelated colors.
            blinkAnimator.setEvaluator(new ArgbEvaluator());
            AnimatorUtils.applyDefaultSettings(blinkAnimator);
            blinkAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Also runs after cancel, because a cancelled animator still reports its end,
                    // so stopBlink restores the color too.
                    charLeftView.setTextColor(currentTextColor);
                }
            });
            blinkAnimator.start();
        }
    }

    public void stopBlink() {
        if (blinkAnimator != null && blinkAnimator.isRunning()) blinkAnimator.cancel();
    }
}
