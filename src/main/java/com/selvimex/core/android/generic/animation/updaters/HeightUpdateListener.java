/*
 * Update listener that copies each animated integer into the view's layout height and reapplies
 * the params, so the view is laid out at that height every frame.
 */
package com.selvimex.core.android.generic.animation.updaters;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class HeightUpdateListener extends ViewUpdateListener {

    private final ViewGroup.LayoutParams layoutParams;

    public HeightUpdateListener(View view) {
        super(view);
        this.layoutParams = view.getLayoutParams();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an int animator such as ValueAnimator.ofInt.
        layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
        view.setLayoutParams(layoutParams);
    }
}
