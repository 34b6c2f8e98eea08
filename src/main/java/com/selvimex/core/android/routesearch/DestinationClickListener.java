/*
 * Applies a tapped destination suggestion: its display string becomes the end location, its
 * waypoint is stored under that string, the list slides out, the end input shows the text and an
 * end search is scheduled.
 */
package com.selvimex.core.android.routesearch;

import android.view.View;
import android.widget.AdapterView;

import com.selvimex.core.android.searchapi.getapi.LocationModelGUIWrapper;
import com.selvimex.core.android.searchapi.getapi.model.Location;

class DestinationClickListener implements AdapterView.OnItemClickListener {
    final RouteSearchFragment fragment;

    DestinationClickListener(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Location location = (Location) fragment.endSuggestionList.getAdapter().getItem(position);
        fragment.endLocation = new LocationModelGUIWrapper(location).getLocationInfoAsString();
        // Keying by display string lets later lookups by endLocation find this waypoint.
        fragment.waypoints.put(fragment.endLocation, location.getWaypoint());
        fragment.slideOut(fragment.endSuggestionList);
        fragment.endInput.setText(fragment.endLocation);
        fragment.scheduleEndSearch();
    }
}
