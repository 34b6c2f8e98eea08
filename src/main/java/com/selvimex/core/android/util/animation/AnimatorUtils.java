/*
 * Builds alpha and scale property animators for views and returns them unstarted, so callers must
 * call start(). Each animator begins from the view's current value. If that value already equals
 * the end value, a fixed start is used instead so the animation still moves. Completion callbacks
 * are attached through GoneListener, ShownListener or LayerAnimatorListener, depending on the
 * method. The AnimDuration overloads first convert through durationOf.
 */
package com.selvimex.core.android.util.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.generic.animation.listeners.GoneListener;
import com.selvimex.core.android.generic.animation.listeners.LayerAnimatorListener;
import com.selvimex.core.android.generic.animation.listeners.ShownListener;

public class AnimatorUtils {
    /**
     * Maps each AnimDuration to milliseconds; for example, MEDIUM gives 300. A null argument
     * throws NullPointerException from the switch, and the default branch runs only if a constant
     * is added without a case here.
     */
    public static int durationOf(AnimDuration animDuration) {
        int res;

        switch (animDuration) {
            case SHORT:
                res = 200;
                break;
            case MEDIUM:
                res = 300;
                break;
            case SLOW:
                res = 400;
                break;
            case VERY_SLOW:
                res = 500;
                break;
            default:
                throw new IllegalArgumentException(
                        "AnimatorUtils: This should never happen - AnimDuration enum not declared in switch of getAnimDuration method");
        }

        return res;
    }

    public static ObjectAnimator fadeIn(View v, AnimDuration animDuration, Completion onDone) {
        return fadeIn(v, durationOf(animDuration), onDone);
    }

    public static ObjectAnimator fadeIn(View v, int animDuration, Completion onDone) {
        return fadeIn(v, animDuration, onDone, true);
    }

    /**
     * Animates alpha down to 0 and attaches a GoneListener with the view, the callback and the
     * flag; the shorter overloads pass true.
     */
    public static ObjectAnimator fadeIn(View v, int animDuration, Completion onDone, boolean setVisibilityGone) {
        ObjectAnimator a = createFadeInAnimator(v, animDuration);
        a.addListener(new GoneListener(v, onDone, setVisibilityGone));
        return a;
    }

    /**
     * Runs the same fade to 0, but attaches a LayerAnimatorListener, which takes no visibility
     * flag.
     */
    public static ObjectAnimator fadeOut(View v, int animDuration, Completion onDone) {
        ObjectAnimator a = createFadeInAnimator(v, animDuration);
        a.addListener(new LayerAnimatorListener(v, onDone));
        return a;
    }

    private static ObjectAnimator createFadeInAnimator(View v, int animDuration) {
        // Ends at 0. For example, alpha 0.6 runs from 0.6 to 0, while alpha already at 0 restarts
        // from 1.
        ObjectAnimator a = ObjectAnimator.ofFloat(v, "alpha", alphaValue(v, 0, 1), 0);
        a.setDuration(animDuration);
        return a;
    }

    /**
     * Routes through fadeOut2 to the four-argument fadeOut, so this path raises alpha to 1 with a
     * ShownListener, unlike the int overload.
     */
    public static ObjectAnimator fadeOut(View v, AnimDuration animDuration, Completion onDone) {
        return fadeOut2(v, durationOf(animDuration), onDone);
    }

    public static ObjectAnimator fadeOut2(View v, int animDuration, Completion onDone) {
        return fadeOut(v, animDuration, onDone, true);
    }

    public static ObjectAnimator fadeOut(View v, int animDuration, Completion onDone, boolean setVisibilityVisible) {
        ObjectAnimator a = createFadeOutAnimator(v, animDuration);
        a.addListener(new ShownListener(v, onDone, setVisibilityVisible));
        return a;
    }
    
    public static ObjectAnimator fadeOut3(View v, int animDuration, Completion onDone) {
        ObjectAnimator a = createFadeOutAnimator(v, animDuration);
        a.addListener(new LayerAnimatorListener(v, onDone));
        return a;
    }

    private static ObjectAnimator createFadeOutAnimator(View v, int animDuration) {
        // Ends at 1. For example, alpha 0.3 runs from 0.3 to 1, while alpha already at 1 restarts
        // from 0.
        ObjectAnimator a = ObjectAnimator.ofFloat(v, "alpha", alphaValue(v, 1, 0), 1);
        a.setDuration(animDuration);
        return a;
    }

    /**
     * Grows both axes to 1 together with an overshoot. Only the scaleX animator carries the
     * ShownListener, so the callback follows that half of the pair.
     */
    public static AnimatorSet zoomIn(View v, int animDuration, Completion onDone) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", scaleXValue(v, 1, 0), 1);
        scaleX.setDuration(animDuration);
        scaleX.setInterpolator(new OvershootInterpolator());

        scaleX.addListener(new ShownListener(v, onDone));

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", scaleYValue(v, 1, 0), 1);
        scaleY.setInterpolator(new OvershootInterpolator());
        scaleY.setDuration(animDuration);

        AnimatorSet moveAndZoom = new AnimatorSet();
        moveAndZoom.play(scaleX).with(scaleY);

        return moveAndZoom;
    }

    public static Animator zoomOut(View v, int animDuration, Completion onDone) {
        // Shrinks both axes to 0 with the default interpolator, and a view already at scale 0
        // restarts from 1. Only scaleX carries the GoneListener.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", scaleXValue(v, 0, 1), 0);
        scaleX.setDuration(animDuration);

        scaleX.addListener(new GoneListener(v, onDone));

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", scaleYValue(v, 0, 1), 0);
        scaleY.setDuration(animDuration);

        AnimatorSet moveAndZoom = new AnimatorSet();
        moveAndZoom.play(scaleX).with(scaleY);

        return moveAndZoom;
    }

    private static float scaleXValue(View v, float compare, float defaultVal) {
        return pickValue(compare, defaultVal, v.getScaleX());
    }

    private static float scaleYValue(View v, float compare, float defaultVal) {
        return pickValue(compare, defaultVal, v.getScaleY());
    }

    private static float alphaValue(View v, float compare, float defaultVal) {
        return pickValue(compare, defaultVal, v.getAlpha());
    }

    // Keeps the view's current value unless it already equals the target, in which case the default is used.
    private static float pickValue(float compare, float defaultVal, float testValue) {
        return testValue != compare ? testValue : defaultVal;
    }

    /**
     * Sets 300 ms runs with 3 reversing repeats. The animator plays forward, back, forward and
     * back over 1200 ms, ending at its start value.
     */
    public static void applyDefaultSettings(ValueAnimator valueAnimator) {
        valueAnimator.setDuration(300);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setInterpolator(new DecelerateInterpolator(2));
        valueAnimator.setRepeatCount(3);
    }
}
