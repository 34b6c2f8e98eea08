/*
 * Runs a one-time circular reveal on the RevealAnimation's view once layout has given the view a
 * size.
 */
package com.selvimex.core.android.block.caller;

import android.animation.Animator;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.selvimex.core.android.util.ViewUtils;

import hu.aut.utillib.circular.a.a_2;

class RevealLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RevealAnimation owner;

    RevealLayoutListener(RevealAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        int cx = owner.view.getRight();
        int cy = owner.view.getBottom();

        // The radius is the view's diagonal, e.g. 300 by 400 pixels gives 500, long enough to
        // cover the view from one corner.
        int radius = (int) Math.hypot(owner.view.getWidth(), owner.view.getHeight());
        Animator anim = a_2.a(owner.view, cx, cy, 0.0F, radius);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(500);
        anim.start();
        // Removing itself stops later layout passes from restarting the animation.
        ViewUtils.removeOnGlobalLayoutListener(owner.view.getViewTreeObserver(), this);
    }
}
