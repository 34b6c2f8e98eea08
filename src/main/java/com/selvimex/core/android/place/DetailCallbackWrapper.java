/*
 * Completion that, once run, hands the wrapped completion to PoiGroupFragment.finishLoading
 * instead of running it directly; runCallback passes it to locationProvider.hide.
 */
package com.selvimex.core.android.place;

import com.selvimex.core.android.generic.Completion;

final class DetailCallbackWrapper implements Completion {

    private final PoiGroupFragment fragment;
    private final Completion callback;

    private DetailCallbackWrapper(PoiGroupFragment fragment, Completion callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public static Completion wrap(PoiGroupFragment fragment, Completion callback) {
        return new DetailCallbackWrapper(fragment, callback);
    }

    @Override
    public void onDone() {
        fragment.finishLoading(callback);
    }

}
