/*
 * A Gallery whose flings reach the base class with a horizontal velocity of zero, so only the
 * vertical velocity is kept; all three constructors pass their arguments through unchanged.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class NoFlingGallery extends Gallery {
    public NoFlingGallery(Context ctx) {
        super(ctx);
    }

    public NoFlingGallery(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public NoFlingGallery(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // horizontal fling velocity is dropped
        return super.onFling(e1, e2, 0, velocityY);
    }
}
