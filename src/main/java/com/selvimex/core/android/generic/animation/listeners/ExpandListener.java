/*
 * Listener for an expand animation. ShownListener makes the view VISIBLE on a hardware layer when
 * it starts, and at the end the layout height is set to targetHeight before the layer is turned
 * off.
 */
package com.selvimex.core.android.generic.animation.listeners;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

public class ExpandListener extends ShownListener {

    private ViewGroup.LayoutParams layoutParams;

    private final int targetHeight;

    public ExpandListener(View view, int targetHeight) {
        super(view);
        this.layoutParams = view.getLayoutParams();
        this.targetHeight = targetHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layoutParams.height = targetHeight;
        view.setLayoutParams(layoutParams);

        super.onAnimationEnd(animation);
    }
}
