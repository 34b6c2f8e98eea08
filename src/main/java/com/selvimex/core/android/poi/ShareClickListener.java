/*
 * Click listener for the share button. It keeps the AppSettings given when the button was set up
 * and passes them, with the clicked view, to PoiDetailFragment.onShareClicked, which tracks
 * analytics and emails the location text.
 */
package com.selvimex.core.android.poi;

import android.view.View;

import com.selvimex.core.android.settings.model.AppSettings;

final class ShareClickListener implements View.OnClickListener {
    private final PoiDetailFragment fragment;
    private final AppSettings settings;

    private ShareClickListener(final PoiDetailFragment fragment,
            final AppSettings settings) {
        this.fragment = fragment;
        // These are the settings current when refreshRunnable ran, not ones re-read at click time.
        this.settings = settings;
    }

    public static View.OnClickListener create(final PoiDetailFragment fragment,
            final AppSettings settings) {
        return new ShareClickListener(fragment, settings);
    }

    public void onClick(final View view) {
        fragment.onShareClicked(settings, view);
    }
}
