/*
 * Implements the start and repeat callbacks as no-ops, so subclasses supply only onAnimationEnd.
 */
package com.selvimex.core.android.util.animation;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
