/*
 * Bus subscriber for one PoiDetailFragment that reacts to StringPair events. A pair whose first
 * value is not empty hands PoiCurrentCallback to the fragment's dispatchCallback, and that
 * callback later posts a POICurrent event. An empty first value only records a long-press in the
 * fragment's analytics.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.NameHolder;
import com.selvimex.core.android.events.StringPair;

class PoiDetailEventSubscriber extends EventSubscriber {
    final PoiDetailFragment fragment;

    PoiDetailEventSubscriber(final PoiDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onEventMainThread(final StringPair event) {
        if (!event.isFirstEmpty()) {
            fragment.dispatchCallback(PoiCurrentCallback.getInstance());
        }
        else {
            fragment.resetState();
        }
    }

    static void postPoiCurrentEvent() {
        // A fresh holder is posted each time, and it is not sticky.
        NameHolder holder = new NameHolder("POICurrent");
        CoreApplication.getEventBus().post(holder);
    }
}
