/*
 * Focus listener whose handler does nothing on any focus change; the fragment reference is kept
 * but never read.
 */
package com.selvimex.core.android.routesearch;

import android.view.View;

class EmptyFocusChangeListener implements View.OnFocusChangeListener {
    final RouteSearchFragment fragment;

    EmptyFocusChangeListener(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
