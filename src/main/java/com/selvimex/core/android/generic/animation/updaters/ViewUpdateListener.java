/*
 * Base for animator update listeners that need the animated view, which is kept in a
 * package-visible field for subclasses.
 */
package com.selvimex.core.android.generic.animation.updaters;

import android.animation.ValueAnimator;
import android.view.View;

public abstract class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final View view;

    public ViewUpdateListener(View view) {
        this.view = view;
    }
}
