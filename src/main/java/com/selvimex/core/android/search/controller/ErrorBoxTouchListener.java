/*
 * Forwards touches on the error box to SearchErrorController, whose return value decides whether
 * Android treats the touch as consumed.
 */
package com.selvimex.core.android.search.controller;

import android.view.MotionEvent;
import android.view.View;

final class ErrorBoxTouchListener implements View.OnTouchListener {

    private final SearchErrorController controller;

    private ErrorBoxTouchListener(SearchErrorController controller) {
        this.controller = controller;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static View.OnTouchListener create(SearchErrorController controller) {
        return new ErrorBoxTouchListener(controller);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return controller.onErrorBoxTouch(view, motionEvent);
    }
}
