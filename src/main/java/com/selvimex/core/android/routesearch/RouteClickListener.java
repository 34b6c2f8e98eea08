/*
 * Any click on the attached view triggers a route refresh on the fragment.
 */
package com.selvimex.core.android.routesearch;

import android.view.View;

class RouteClickListener implements View.OnClickListener {
    final RouteSearchFragment fragment;

    RouteClickListener(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshRoute();
    }
}
