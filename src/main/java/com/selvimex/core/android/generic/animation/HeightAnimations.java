/*
 * Builds 150 ms height animators for a view: collapse runs from a given height down to 0, and
 * expand runs from the view's current layout height up to a target. Each frame's value is written
 * into the layout params, and listeners set the visibility and the final height; the caller starts
 * the returned animator.
 */
package com.selvimex.core.android.generic.animation;

import android.animation.ValueAnimator;
import android.view.View;

import com.selvimex.core.android.generic.animation.listeners.CollapseListener;
import com.selvimex.core.android.generic.animation.listeners.ExpandListener;
import com.selvimex.core.android.generic.animation.updaters.HeightUpdateListener;

public class HeightAnimations {

    public static ValueAnimator collapse(final View view, final int original) {

        ValueAnimator toReturn = ValueAnimator.ofInt(original, 0);
        toReturn.addListener(new CollapseListener(view));
        configure(toReturn, view);
        return toReturn;
    }

    public static ValueAnimator expand(final View view, final int originalHeight) {

        // Starts from whatever the layout params hold now. For example, after a collapse that is
        // 0, so expand runs from 0 to originalHeight.
        ValueAnimator toReturn = ValueAnimator.ofInt(view.getLayoutParams().height, originalHeight);
        toReturn.addListener(new ExpandListener(view, originalHeight));
        configure(toReturn, view);
        return toReturn;
    }

    private static void configure(ValueAnimator animator, View view) {
        animator.addUpdateListener(new HeightUpdateListener(view));
        animator.setDuration(150);
    }
}
