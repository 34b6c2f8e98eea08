/*
 * Wraps an optional Completion so that, when done, it runs first and an EmptyMarker is then posted
 * on the application event bus.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.markers.EmptyMarker;

class CallbackWithEvent implements Completion {
    final RouteSearchFragment fragment;
    final Completion callback;

    CallbackWithEvent(RouteSearchFragment fragment, Completion callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        // A null callback is allowed; the event is still posted.
        if (callback != null) {
            callback.onDone();
        }
        CoreApplication.getEventBus().post(new EmptyMarker());
    }
}
