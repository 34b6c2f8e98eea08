/*
 * Wraps a fragment and a Completion so that, when this Completion finishes, the fragment's
 * onAfterAction receives the wrapped callback. The constructor is private, so create is the only
 * way to build one.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.generic.Completion;

final class PoiDataCallbackAction implements Completion {
    private final BasePoiDetailFragment fragment;
    private final Completion callback;

    private PoiDataCallbackAction(BasePoiDetailFragment fragment, Completion callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public static Completion create(BasePoiDetailFragment fragment, Completion callback) {
        return new PoiDataCallbackAction(fragment, callback);
    }

    @Override
    public void onDone() {
        fragment.onAfterAction(callback);
    }

}
