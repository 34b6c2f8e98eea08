/*
 * Broadcast receiver that PoiDetailFragment registers while resumed, for two actions. For the
 * HafasLocationSearchService action it acts only on search state 1. There, a non-zero result id
 * without errors becomes a SearchResultCompletion sent through dispatchCallback, and anything else
 * shows a short no-nearby-station toast. For the reverse-geocode action it acts only when the
 * LongPressAction extra is true, and it passes the search state on to handleReverseGeocodeStatus.
 */
package com.selvimex.core.android.poi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.search.service.SearchStateExtras;

class SearchResultReceiver extends BroadcastReceiver {
    final PoiDetailFragment fragment;

    SearchResultReceiver(final PoiDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String intentAction = intent.getAction();
        if ("com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION".equals(intentAction)) {
            int state = SearchStateExtras.getSearchState(intent);
            if (state == 1) {
                // A missing id defaults to 0, which counts as no result and leads to the toast.
                long searchResultId = intent.getLongExtra("com.selvimex.core.android.search.service.SearchResultId", 0);
                if (!SearchStateExtras.hasAnyError(intent) && searchResultId != 0) {
                    fragment.dispatchCallback(new SearchResultCompletion(this, searchResultId));
                }
                else {
                    Toast.makeText(fragment.getActivity(), ResourceIds.pubtrans_no_nearby_station, Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if ("com.selvimex.core.android.search.service.ReverseGeocodingService.REVERSE_GEOCODE_SEARCH".equals(intentAction) &&
                intent.getBooleanExtra("com.selvimex.core.android.poi.LongPressAction", false))  {
            int reverseGeocodeStatus = SearchStateExtras.getSearchState(intent);
            fragment.handleReverseGeocodeStatus(reverseGeocodeStatus);
        }
    }
}
