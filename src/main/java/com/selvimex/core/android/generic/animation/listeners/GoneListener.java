/*
 * Animator listener that hides a view when its animation ends by setting it GONE, then lets
 * LayerAnimatorListener turn off the hardware layer and run the completion, if one was given.
 */
package com.selvimex.core.android.generic.animation.listeners;

import android.animation.Animator;
import android.view.View;

import com.selvimex.core.android.generic.Completion;

public class GoneListener extends LayerAnimatorListener {

    public GoneListener(View view, Completion completion) {
        super(view, completion);
    }

    public GoneListener(View view, Completion completion, boolean useLayer) {
        super(view, completion, useLayer);
    }

    public GoneListener(View view) {
        super(view, null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // Set before calling super so the completion already sees the view gone.
        view.setVisibility(View.GONE);
        super.onAnimationEnd(animation);
    }
}
