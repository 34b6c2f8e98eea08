package com.selvimex.core.android.routesearch;

import com.app.resources.IdResources;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.searchapi.hafas.adapter.TripAdapter;

/**
 * Opens the trip a user picked from the public transport results.
 */
class RouteSelector {

    /**
     * Shows the legs of the trip at the position of the list, in the result container.
     */
    static void selectRoute(BaseFragmentActivity activity, TripAdapter trips, int position) {
        PublicRouteDetailFragment.show(activity, IdResources.result_fragment_container, trips.getItemId(position));
    }
}
