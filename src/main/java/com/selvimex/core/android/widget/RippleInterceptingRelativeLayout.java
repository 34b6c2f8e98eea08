package com.selvimex.core.android.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A relative layout that forwards touch events to the background (assumed to be
 * a ripple drawable), so that when clicking on a child of the layout, the ripple
 * effect appears as if the child has been clicked
 */
public class RippleInterceptingRelativeLayout extends RelativeLayout {

    private boolean rippleEnabled;

    public RippleInterceptingRelativeLayout(Context context) {
        super(context);
        initialize();
    }

    public RippleInterceptingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public RippleInterceptingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public RippleInterceptingRelativeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initialize();
    }

    private void initialize() {
        // The children's pressed state is applied to this layout, so the background shows the
        // press.
        setAddStatesFromChildren(true);
        // This is decided once at construction. setHotspot needs API 21, and a background set
        // later is not picked up.
        rippleEnabled = Build.VERSION.SDK_INT >= 21 && getBackground() != null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The hotspot is moved before the event reaches the children.
        if (rippleEnabled) updateHotspot(event);
        return super.dispatchTouchEvent(event);
    }

    private void updateHotspot(MotionEvent event) {
        switch (event.getAction()) {
            // Only DOWN and MOVE move the hotspot, so UP and CANCEL leave it at the last touch
            // point.
            case MotionEvent.ACTION_DOWN: // fall through
            case MotionEvent.ACTION_MOVE:
                getBackground().setHotspot(event.getX(), event.getY());
                break;
            default:
                break;
        }
    }
}
