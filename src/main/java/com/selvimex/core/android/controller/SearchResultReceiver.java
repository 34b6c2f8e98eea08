/*
 * Handles search broadcasts for a LocationLookupController. It acts only on location search
 * broadcasts with search state 1. A usable result id starts the lookup with a
 * NearbyStationCallback; an error, no hits or a missing id shows a toast instead. Other actions,
 * street view lookups included, are ignored here.
 */
package com.selvimex.core.android.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.app.resources.R;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.routesearch.NearbyStationsFragment;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

class SearchResultReceiver extends BroadcastReceiver {

	final LocationLookupController controller;

	SearchResultReceiver(LocationLookupController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (SearchStateExtras.getSearchState(intent) == 1) {
			if ("com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION"
					.equals(intent.getAction())) {
				// -66L is the fallback when the extra is missing. The check below compares against
				// it, so such a broadcast shows the toast instead of using the fallback as an id.
				long searchResultId = intent.getLongExtra(
						"com.selvimex.core.android.search.service.SearchResultId", -66L);
				if (!SearchStateExtras.hasAnyError(intent)
						&& !SearchStateExtras.hasNoHitsError(intent)
						&& searchResultId != -66L) {
					controller.submitLookup(
							NearbyStationCallback.create(this, searchResultId));
				} else {
					Toast.makeText(
							controller.getActivity(),
							R.string.pubtrans_no_nearby_station,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	void showNearbyStations(long searchResultId) {
		// Either getter on the controller may throw MissingAPIPropertyException. The user then
		// sees a short toast, and no fragment is opened.
		try {
			NearbyStationsFragment.newInstance(
					(BaseFragmentActivity) controller.getActivity(),
					MapActivity.resultDataContainerId,
					controller.getCurrentLocation(), searchResultId,
					controller.getSearchQuery());
		} catch (MissingAPIPropertyException e) {
			Toast.makeText(controller.getActivity(),
					R.string.details_view_action_back, Toast.LENGTH_SHORT)
					.show();
		}
	}

}
