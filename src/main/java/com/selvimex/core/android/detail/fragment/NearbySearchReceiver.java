/*
 * Handles location-search broadcasts for the detail fragment. For the expected action and search
 * state 1, a result with no errors and a real id dismisses the detail panel and then opens
 * NearbyStationsFragment for the fragment's current location and title. Otherwise it shows a
 * no-nearby-station toast.
 */
package com.selvimex.core.android.detail.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.routesearch.NearbyStationsFragment;
import com.selvimex.core.android.search.service.SearchStateExtras;

class NearbySearchReceiver extends BroadcastReceiver {

    final DetailFragmentBase fragment;

    NearbySearchReceiver(DetailFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent i) {
        // Broadcasts with another action or state are dropped silently, so only this branch can
        // produce the toast.
        if (SearchStateExtras.getSearchState(i) == 1 && "com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION".equals(i.getAction())) {
            // -66 is the default returned when the extra is absent, so a missing id fails the
            // check below and leads to the toast.
            final long searchResultId = i.getLongExtra("com.selvimex.core.android.search.service.SearchResultId", -66L);
            if (!SearchStateExtras.hasAnyError(i) && !SearchStateExtras.hasNoHitsError(i) && searchResultId != -66L) {
                // The stations fragment is created only in onDone, after the panel dismissal
                // reports completion; false is passed as dismiss's second argument.
                fragment.panelController.dismiss(new Completion() {
                    @Override
                    public void onDone() {
                        NearbyStationsFragment.newInstance((BaseFragmentActivity) fragment.getActivity(), fragment.getId(), fragment.currentLocation, searchResultId, fragment.getDetailTitle());
                    }
                }, false);

            } else {
                Toast.makeText(fragment.getActivity(), ResourceIds.pubtrans_no_nearby_station, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
