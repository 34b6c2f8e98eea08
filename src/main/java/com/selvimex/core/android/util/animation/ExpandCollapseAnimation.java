/*
 * Slides a view open or shut by moving its bottom margin between minus its measured height and 0,
 * requesting a layout each frame. Direction 0 expands; any other value collapses and ends by
 * hiding the view.
 */
package com.selvimex.core.android.util.animation;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandCollapseAnimation extends Animation {
    private View view;

    private int direction;
    private int viewHeight;
    private ViewGroup.MarginLayoutParams layoutParams;

    public ExpandCollapseAnimation(View view, int direction, int animDuration) {
        setDuration(animDuration);
        this.view = view;
        // The height is captured once here, so the view must already be measured. The layout
        // params must be MarginLayoutParams or the cast fails.
        viewHeight = this.view.getMeasuredHeight();
        layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        this.direction = direction;
        if (this.direction == 0 /* i.e. expand */) {
            layoutParams.bottomMargin = -viewHeight;
        }
        else {
            layoutParams.bottomMargin = 0;
        }
        // The view is made visible even when collapsing, so the shrink can be seen.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void cancel() {
        // Clearing first stops further frames; then the end state is applied at once.
        view.clearAnimation();
        finishAnimation();

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            if (direction == 0 /* i.e. expand */) {
                // With height 200 at time 0.5, expand gives -200 + 100 = -100, and collapse also
                // gives -100.
                layoutParams.bottomMargin = -viewHeight + (int) (viewHeight * interpolatedTime); 
            }
            else {
                layoutParams.bottomMargin = (int) -(viewHeight * interpolatedTime);
            }
            Log.d("ExpandCollapseAnimation", "anim height " + layoutParams.bottomMargin);
            view.requestLayout();
        }
        else {
            finishAnimation();
        }
    }

    private void finishAnimation() {
        if (direction == 0 /* i.e. expand */) {
            layoutParams.bottomMargin = 0;
            view.requestLayout();
        }
        else {
            layoutParams.bottomMargin = -viewHeight;
            // Hiding the view only after the margin reaches -height keeps the collapse visible
            // until its last frame.
            view.setVisibility(View.GONE);
            view.requestLayout();
        }
    }

}
