/*
 * A RelativeLayout that draws a circular reveal between two of its children. While animated is
 * set, the target child is clipped to the inside of a circle at the given center and radius, and
 * the source child to the outside, so growing the radius shows more of the target and less of the
 * source. The caller sets target, source and center, turns animated on, then drives setRadius,
 * which triggers a redraw. All other children, and every child while animated is off, are drawn
 * normally.
 */
package com.selvimex.core.android.widget.reveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import hu.aut.utillib.circular.a.d_2;

public class CircularRevealRelativeLayout extends RelativeLayout implements d_2{

    float radius;
    boolean animated;
    View target;
    View source;
    int centerX;
    int centerY;
    /**
     * Reused for each clipped draw rather than allocated inside drawChild.
     */
    Path circlePath = new Path();

    public CircularRevealRelativeLayout(Context context) {
        this(context, null);
    }

    public CircularRevealRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularRevealRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTarget (View target){
        this.target = target;
    }

    public void setSource (View source){
        this.source = source;
    }

    public void setCenter(int centerX, int centerY){
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void setAnimated(boolean animated){
        this.animated = animated;
    }

    public void setRadius(float radius) {
        // Any value below 1, including zero and negatives, is stored as 1.
        this.radius = Math.max(1f, radius);
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (animated && (child == target || child == source)){
            // save and restore limit the clip to this one child, so siblings drawn later are not
            // clipped.
            canvas.save();
            circlePath.reset();
            circlePath.addCircle(centerX, centerY, radius, Path.Direction.CW);
            if (child == target){
                canvas.clipPath(circlePath, Region.Op.INTERSECT);

            }
            else {
                // DIFFERENCE keeps only the part of the source outside the circle, the complement
                // of the target's INTERSECT clip.
                canvas.clipPath(circlePath, Region.Op.DIFFERENCE);
            }
            boolean result = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
            return result;

        }
        else {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

}
