package com.selvimex.core.android.detail.fragment;

import android.location.Location;
import android.view.ViewTreeObserver;

import com.selvimex.core.android.util.ViewUtils;

/**
 * Kicks off the search once a layout pass has happened, then removes itself as a global layout
 * listener.
 */
class SearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DetailFragmentBase fragment;
    final String text;
    final Location location;
    final ViewTreeObserver observer;

    SearchLayoutListener(DetailFragmentBase fragment, String text, Location location, ViewTreeObserver observer) {
        this.fragment = fragment;
        this.text = text;
        this.location = location;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        // The search is skipped if the detail view is gone by the first layout pass.
        if (fragment.getRootView() != null) {
            fragment.loadStreetViewImage(text, location);
        }

        // The listener removes itself after the first callback either way, so it starts the search
        // at most once.
        ViewUtils.removeOnGlobalLayoutListener(observer, this);
    }

}
