/*
 * Shows found locations in the start suggestion list, wired to startItemClickListener, and slides
 * the start container down; with no results it sets the start to "Current_Location" and toasts the
 * typed start text.
 */
package com.selvimex.core.android.routesearch;

import android.view.animation.Animation;
import android.widget.Toast;

import com.app.resources.DimenIds;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;

class ShowSuggestionsRunnable implements Runnable {
    final RouteSearchFragment fragment;

    ShowSuggestionsRunnable(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.getLocations().isEmpty()) {
            LocationArrayAdapter adapter = new LocationArrayAdapter(fragment.getActivity(),
                    LayoutIds.route_suggestion_list_item, fragment.getLocations());
            fragment.startSuggestionList.setAdapter(adapter);
            fragment.startSuggestionList.setOnItemClickListener(fragment.startItemClickListener);
            fragment.slideIn(fragment.startSuggestionList);
            // The list-height offset is the fourth argument here; SuggestionClickListener passes
            // it as the third to slide the container back up.
            Animation slideDown = LocationSearchFragmentBase.createSlideAnimation(0, 0, 0,
                    fragment.getActivity().getResources().getDimensionPixelOffset(DimenIds.route_suggestion_list_height), 0);
            // Fill-after keeps the container at its end position once the animation finishes
            // instead of snapping back.
            slideDown.setFillAfter(true);
            fragment.startSuggestionContainer.startAnimation(slideDown);
        } else {
            fragment.startLocation = "Current_Location";
            // The toast uses the destination-not-found message even though the start input failed.
            Toast.makeText(fragment.getActivity(),
                    String.format(fragment.getString(ResourceIds.error_message_route_destination_not_found), RouteSearchFragment.getTextValue(fragment.startInput)), Toast.LENGTH_LONG).show();
        }
    }
}
