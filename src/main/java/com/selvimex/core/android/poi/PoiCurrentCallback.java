/*
 * Stateless shared Completion that, when done, posts the POICurrent name event on the application
 * event bus through PoiDetailEventSubscriber.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.generic.Completion;

final class PoiCurrentCallback implements Completion {
    private static final PoiCurrentCallback instance = new PoiCurrentCallback();

    private PoiCurrentCallback() {
    }

    public static Completion getInstance() {
        return instance;
    }

    public void onDone() {
        PoiDetailEventSubscriber.postPoiCurrentEvent();
    }
}
