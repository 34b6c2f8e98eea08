/*
 * Defers a fragment action: when the Completion returned by create fires onDone, it hands the
 * stored callback to the fragment's performAction. As a result, performAction runs only after the
 * work this Completion was given to has finished.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.generic.Completion;

/**
 * Completion that, once done, passes the wrapped callback to the fragment's performAction.
 */
final class PoiDataDeferredAction implements Completion {
    private final BasePoiDetailFragment fragment;
    private final Completion callback;

    private PoiDataDeferredAction(BasePoiDetailFragment fragment, Completion callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public static Completion create(BasePoiDetailFragment fragment, Completion callback) {
        return new PoiDataDeferredAction(fragment, callback);
    }

    @Override
    public void onDone() {
        fragment.performAction(callback);
    }
}
