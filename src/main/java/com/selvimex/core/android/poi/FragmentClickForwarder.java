/*
 * Adapts a BasePoiDetailFragment into a View.OnClickListener, so that each click hands the clicked
 * view on to the fragment's onPoiClick.
 */
package com.selvimex.core.android.poi;

import android.view.View;

/**
 * Click listener that forwards the clicked view to the fragment's onPoiClick.
 */
final class FragmentClickForwarder implements View.OnClickListener {
    private final BasePoiDetailFragment fragment;

    /**
     * The constructor is private, so instances come only from create, which returns them typed as
     * the plain listener interface.
     */
    private FragmentClickForwarder(BasePoiDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BasePoiDetailFragment fragment) {
        return new FragmentClickForwarder(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onPoiClick(v);
    }
}
