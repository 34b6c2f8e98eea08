/*
 * Single shared touch listener that defers to PoiDetailFragment.consumeTouch, which returns true,
 * so every touch on the detail card is consumed there.
 */
package com.selvimex.core.android.poi;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
    private static final NoOpTouchListener instance = new NoOpTouchListener();

    private NoOpTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    public boolean onTouch(final View view, final MotionEvent event) {
        return PoiDetailFragment.consumeTouch(view, event);
    }
}
