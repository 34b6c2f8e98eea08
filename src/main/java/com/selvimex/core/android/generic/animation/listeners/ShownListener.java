/*
 * Animator listener that makes a view VISIBLE as its animation starts, after LayerAnimatorListener
 * has turned on the hardware layer. The end step, which turns off the layer and calls the
 * completion, is inherited unchanged.
 */
package com.selvimex.core.android.generic.animation.listeners;

import android.animation.Animator;
import android.view.View;

import com.selvimex.core.android.generic.Completion;

public class ShownListener extends LayerAnimatorListener {

    public ShownListener(View view, Completion completion) {
        super(view, completion);
    }

    public ShownListener(View view, Completion completion, boolean useLayer) {
        super(view, completion, useLayer);
    }

    public ShownListener(View view) {
        super(view, null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {

        // will use layer if specified in super
        super.onAnimationStart(animation);

        // Set at the start rather than the end, so the animation is seen on screen.
        view.setVisibility(View.VISIBLE);
    }
}
