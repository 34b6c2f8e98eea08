/*
 * Lets the SlidingDrawer intercept a touch only when it lands on an enabled view tagged "handle"
 * inside the handle's hierarchy; other touches are never intercepted and go on to the drawer's
 * children. hitTest walks that subtree with hit rectangles given in each parent's coordinates,
 * moving the point into each child's space as it descends.
 */
package com.selvimex.core.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SlidingDrawer;

public class ClickableSlidingDrawer extends SlidingDrawer {

    private boolean closeOnBackKey;

    private View handle;

    private final Rect hitRect = new Rect();

    public ClickableSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        handle = getHandle();
        handle.setClickable(false);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        // The point is in the drawer's coordinates, the same space the handle's hit rectangle
        // uses, since the drawer is its parent.
        Point polledPoint = new Point((int) event.getX(), (int) event.getY());
        boolean hit = hitTest(polledPoint, handle, hitRect);
        if (hit) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * Moves a point from the parent's space into the view's own, counting its scroll: (50, 30) on
     * a view at left 20, top 10 scrolled by (0, 5) becomes (30, 25).
     */
    static private Point toViewLocal(Point global, View view) {
        int x = global.x + view.getScrollX();
        int y = global.y + view.getScrollY();
        Point local = new Point();
        local.set(x - view.getLeft(), y - view.getTop());
        return local;
    }

    static boolean hitTest(Point polledPoint, View v, Rect hitRect) {

        boolean hitView;

        if (hitRect == null) {
            hitRect = new Rect();
        }
        v.getHitRect(hitRect);
        if (v.isEnabled() && hitRect.contains(polledPoint.x, polledPoint.y)) {
            if ("handle".equals(v.getTag())) {
                hitView = true;
            } else {
                hitView = false;
                if (v instanceof ViewGroup) {
                    ViewGroup childView = (ViewGroup) v;
                    int childCount = childView.getChildCount();
                    // Children are tried last to first, so the topmost drawn child wins on
                    // overlap; each call refills the shared hitRect before reading it.
                    for (int i = childCount - 1; i > -1; i--) {
                        View child = childView.getChildAt(i);
                        if (hitTest(toViewLocal(polledPoint, v), child, hitRect)) {
                            hitView = true;
                            break;
                        }
                    }
                }
            }
        } else {
            hitView = false;
        }
        return hitView;
    }

    public void setCloseOnBackKey(boolean close) {
        closeOnBackKey = close;
    }
}
