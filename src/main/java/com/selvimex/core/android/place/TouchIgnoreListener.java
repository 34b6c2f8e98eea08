package com.selvimex.core.android.place;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that consumes all touch events.
 */
final class TouchIgnoreListener implements View.OnTouchListener {

    // Singleton - There is no state to keep.
    private static final TouchIgnoreListener instance = new TouchIgnoreListener();

    private TouchIgnoreListener() {
    }

    /**
     * Every card shares this one listener.
     */
    public static View.OnTouchListener getListener() {
        return instance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every event, because consumeTouch always returns true.
        return PoiGroupView.consumeTouch(v, event);
    }

}
