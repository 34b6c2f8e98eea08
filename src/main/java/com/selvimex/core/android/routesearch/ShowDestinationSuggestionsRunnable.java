/*
 * Shows the fragment's found locations as a destination suggestion list wired to
 * endItemClickListener and slid in; with no results it sets the end location to "Current_Location"
 * and shows a long toast naming the typed destination.
 */
package com.selvimex.core.android.routesearch;

import android.widget.Toast;

import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;

class ShowDestinationSuggestionsRunnable implements Runnable {
    final RouteSearchFragment fragment;

    ShowDestinationSuggestionsRunnable(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.getLocations().isEmpty()) {
            // A new adapter is built on each run, so the list reflects the latest getLocations
            // result.
            LocationArrayAdapter adapter = new LocationArrayAdapter(fragment.getActivity(),
                    LayoutIds.route_suggestion_list_item, fragment.getLocations());
            fragment.endSuggestionList.setAdapter(adapter);
            fragment.endSuggestionList.setOnItemClickListener(fragment.endItemClickListener);
            fragment.slideIn(fragment.endSuggestionList);
        } else {
            fragment.endLocation = "Current_Location";
            Toast.makeText(fragment.getActivity(),
                    String.format(fragment.getString(ResourceIds.error_message_route_destination_not_found), RouteSearchFragment.getTextValue(fragment.endInput)), Toast.LENGTH_LONG).show();
        }
    }

}
