/*
 * Runs once the map presenter has shown the item, then selects the fragment's selected route at
 * the tapped list position.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.generic.Completion;

class RouteSelectionCallback implements Completion {
    final ItemClickDisplayListener listener;
    final int position;

    RouteSelectionCallback(ItemClickDisplayListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onDone() {
        // The cast requires the host activity to be a BaseFragmentActivity.
        RouteSelector.selectRoute((BaseFragmentActivity) listener.fragment.getActivity(), listener.fragment.getSelectedRoute(), position);
    }
}
