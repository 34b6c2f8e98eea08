/*
 * Swaps the fragment's start and end locations whenever the attached view is clicked.
 */
package com.selvimex.core.android.routesearch;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final RouteSearchFragment fragment;

    ActionClickListener(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.swapLocations();
    }
}
