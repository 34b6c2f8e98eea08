/*
 * Click listener for the turn-by-turn button. It keeps the waypoint given at creation and passes
 * it to PoiDetailFragment.startTurnByTurn, which tracks analytics and starts navigation to that
 * waypoint's latitude and longitude.
 */
package com.selvimex.core.android.poi;

import android.view.View;

import com.selvimex.core.android.searchapi.generic.model.Waypoint;

final class WaypointClickListener implements View.OnClickListener {
    private final PoiDetailFragment fragment;
    private final Waypoint waypoint;

    private WaypointClickListener(final PoiDetailFragment fragment,
            final Waypoint waypoint) {
        this.fragment = fragment;
        this.waypoint = waypoint;
    }

    public static View.OnClickListener create(final PoiDetailFragment fragment,
            final Waypoint waypoint) {
        return new WaypointClickListener(fragment, waypoint);
    }

    public void onClick(final View view) {
        fragment.startTurnByTurn(waypoint, view);
    }
}
