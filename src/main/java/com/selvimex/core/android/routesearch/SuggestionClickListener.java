/*
 * Applies a tapped start suggestion: stores its display string and waypoint, shows it in the start
 * input, hides the list, slides the start container back up, then searches the text currently in
 * the end input.
 */
package com.selvimex.core.android.routesearch;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;

import com.app.resources.DimenIds;
import com.selvimex.core.android.searchapi.getapi.LocationModelGUIWrapper;
import com.selvimex.core.android.searchapi.getapi.model.Location;

class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final RouteSearchFragment fragment;

    SuggestionClickListener(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Location location = (Location) fragment.startSuggestionList.getAdapter().getItem(position);
        fragment.startLocation = new LocationModelGUIWrapper(location).getLocationInfoAsString();
        // Keying by display string lets later lookups by startLocation, such as the share link,
        // find this waypoint.
        fragment.waypoints.put(fragment.startLocation, location.getWaypoint());
        fragment.startInput.setText(fragment.startLocation);
        fragment.slideOut(fragment.startSuggestionList);

        // The list height moves to the third argument, reversing the slide-down started when the
        // suggestions were shown.
        Animation slideUp = LocationSearchFragmentBase.createSlideAnimation(0, 0,
                fragment.getActivity().getResources().getDimensionPixelOffset(DimenIds.route_suggestion_list_height), 0, 0);
        fragment.startSuggestionContainer.startAnimation(slideUp);

        String endLocation = fragment.endInput.getText().toString();
        // The end text is read from the input field at this moment, so an empty field searches an
        // empty string.
        fragment.searchLocation(endLocation, 0);
    }
}
