/*
 * A ScrollView that intercepts a touch only when HorizontalSwipeDetector reports a vertical
 * gesture. Otherwise it returns false, leaving the event with its child views.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomVerticalScrollView extends ScrollView {
    private HorizontalSwipeDetector touchInterceptor = new HorizontalSwipeDetector();

    public CustomVerticalScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
    }


    @Override
     public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only vertical gestures reach ScrollView's own interception logic.
        if (touchInterceptor.isVerticalGesture(ev)) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }
}
