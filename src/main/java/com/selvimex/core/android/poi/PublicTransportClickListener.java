package com.selvimex.core.android.poi;

import android.view.View;

final class PublicTransportClickListener implements View.OnClickListener {
    private final PoiDetailFragment fragment;

    private PublicTransportClickListener(final PoiDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Create a new public transport button click listener, that handles
     * the case when the button has been clicked.
     *
     * @param fragment the owning fragment.
     * @return a new public transport button click listener.
     */
    public static View.OnClickListener create(final PoiDetailFragment fragment) {
        return new PublicTransportClickListener(fragment);
    }

    /**
     * The search result arrives later through SearchResultReceiver, which opens the station list
     * or shows a toast.
     */
    public void onClick(final View view) {
        fragment.onPublicTransportClicked(view);
    }
}
