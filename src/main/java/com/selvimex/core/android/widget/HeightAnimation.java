/*
 * View animation that grows or shrinks a target's layout height between zero and the height its
 * layout params held at construction. In EXPAND mode, the constructor sets the height to zero and
 * shows the target after the parent's next layout. Each frame then scales the height by the
 * interpolated time. Any other mode shrinks the height and finally hides the target.
 */
package com.selvimex.core.android.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {

    public static final int EXPAND = 0;
    View target;
    ViewGroup parent;
    private int mode;
    private int startHeight;


    public HeightAnimation(View target, ViewGroup parent, int duration, int mode) {
        setDuration(duration);
        this.parent = parent;
        this.target = target;
        ViewGroup.LayoutParams layoutParams = this.target.getLayoutParams();
        startHeight = layoutParams.height;
        this.mode = mode;
        if (this.mode == EXPAND) {
            // Writes zero into the same params object read above, which setLayoutParams then
            // applies.
            this.target.getLayoutParams().height = 0;
            this.target.setLayoutParams(layoutParams);
            ViewTreeObserver vto = this.parent.getViewTreeObserver(); // Shows the target once the parent view has completed layout
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    // The listener removes itself so the target is made visible only once.
                    parent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    target.setVisibility(View.VISIBLE);
                }
            });
            this.parent.requestLayout();
        }
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // For example, with startHeight 200 and interpolatedTime 0.25, expanding gives 50 and
        // collapsing gives 200 - 50 = 150.
        if (interpolatedTime < 1.0f) {
            if (mode == EXPAND)
                target.getLayoutParams().height = (int) (startHeight * interpolatedTime );
            else
                target.getLayoutParams().height = startHeight  - (int) (startHeight  * interpolatedTime);
            target.requestLayout();
        } else if (mode == EXPAND){
            target.getLayoutParams().height = startHeight;
            target.requestLayout();
        }else {
            target.getLayoutParams().height = 0;
            target.setVisibility(View.GONE);
            target.requestLayout();
            // After the view is hidden, the original height is put back so the target keeps its
            // size if it is shown again.
            target.getLayoutParams().height = startHeight;
        }
    }
}
