/*
 * Completion created by SearchResultReceiver for a successful nearby-station search. When done, it
 * opens NearbyStationsFragment in the result data container with the fragment's waypoint location,
 * the search result id and the address text. It then sends the show-on-map broadcast with that id.
 */
package com.selvimex.core.android.poi;

import com.app.resources.IdResources;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.routesearch.NearbyStationsFragment;

class SearchResultCompletion implements Completion  {
    final SearchResultReceiver receiver;
    final long searchResultId;

    SearchResultCompletion(final SearchResultReceiver receiver,
            final long searchResultId) {
        this.receiver = receiver;
        this.searchResultId = searchResultId;
    }

    public void onDone() {
        // The fragment is reached through the receiver, and its activity is cast to
        // BaseFragmentActivity; the address text may be null when none is known.
        NearbyStationsFragment.newInstance((BaseFragmentActivity)receiver.fragment.getActivity(),
                IdResources.result_data_container, receiver.fragment.waypoint.toLocation(), searchResultId,
                receiver.fragment.getAddressText());
        receiver.fragment.showPublicStationOnMap(searchResultId);
    }
}
