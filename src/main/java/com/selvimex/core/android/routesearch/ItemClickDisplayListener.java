/*
 * When public transport is selected, a tapped route row makes the map presenter show its item,
 * then RouteSelectionCallback selects the route at that position; otherwise taps are ignored.
 */
package com.selvimex.core.android.routesearch;

import android.view.View;
import android.widget.AdapterView;

class ItemClickDisplayListener implements AdapterView.OnItemClickListener {
    final RouteSearchFragment fragment;

    ItemClickDisplayListener(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.routeSelector.isPublicSelected()) {
            fragment.serviceProvider.getMapPresenter().showItemWithFlag(new RouteSelectionCallback(ItemClickDisplayListener.this, position), false);
        }
    }
}
