/*
 * Shows one stored public-transport trip, identified by the trip id in its arguments. onCreate
 * registers a database loader and a top-bar controller, loads the trip and builds a LegAdapter;
 * onCreateView fills the start and stop rows and the total duration; onViewCreated sets up the leg
 * list and its click handling. The map is driven only by local broadcasts: the route is shown on
 * resume, cleared on pause, and zoomed or highlighted when a leg is tapped. Place lookups go
 * through HafasTripQueryHelper, and a SQLException is printed and returns null.
 */
package com.selvimex.core.android.routesearch;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.animation.FragmentRemoveUtils;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.hafas.HafasUtils;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.hafas.adapter.HafasAdapter;
import com.selvimex.core.android.searchapi.hafas.adapter.LegAdapter;
import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.orm.HafasTripQueryHelper;

import java.sql.SQLException;
import java.util.Date;

public class PublicRouteDetailFragment extends StationPanelFragment {

    /**
     * Argument key for the trip id, also reused as the trip-id extra in the map broadcasts.
     */
    private static final String TRIP_ID = "com.selvimex.core.android.routesearch.public_route_detail_trip_id";
    /**
     * Extras that carry the local place ids of a walk leg's two ends in the zoom broadcast.
     */
    protected static final String DEPARTURE_ID = "com.selvimex.core.android.routesearch.public_route_detail_departure_id";
    protected static final String DESTINATION_ID = "com.selvimex.core.android.routesearch.public_route_detail_destination_id";

    /**
     * Top-bar controller whose label shows the trip's total travel time.
     */
    private RouteTopBarController totalTimeView;
    private HafasDatabaseController tripLoader;
    private HafasTripQueryHelper tripQueryHelper;

    private Trip trip;
    /**
     * Built in onCreate from the loaded trip; onViewCreated skips all list setup while it is null.
     */
    LegAdapter legAdapter;

    /**
     * Stores the trip id as an argument, removes any result fragment in the same transaction,
     * replaces the container and commits to the back stack under a fixed tag. Returns the new
     * instance.
     */
    public static PublicRouteDetailFragment show(BaseFragmentActivity activity, int container, long tripId) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setBreadCrumbTitle(ResourceIds.public_route_detail_fragment_breadcrumb_title);
        PublicRouteDetailFragment fragment = new PublicRouteDetailFragment();
        Bundle b = new Bundle();
        b.putLong(TRIP_ID, tripId);
        fragment.setArguments(b);
        FragmentRemoveUtils.removeResultFragment(ft, fm);
        ft.replace(container, fragment);
        activity.commitToBackStack(ft, "PUBLIC_ROUTE_DETAIL_FRAGMENT");
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both controllers are registered before super.onCreate runs, so they are already in place
        // for the base class's onCreate; the helper and trip are read only after it returns.
        tripLoader = new HafasDatabaseController(getActivity());
        addController(tripLoader);
        totalTimeView = new RouteTopBarController(getActivity());
        addController(totalTimeView);

        super.onCreate(savedInstanceState);
        // The typeface is loaded from assets on each onCreate and handed to LegAdapter for drawing
        // the legs.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/seanavigation.ttf");

        tripQueryHelper = new HafasTripQueryHelper(tripLoader.getHafasHelper());
        trip = tripLoader.getTrip(getTripId());
        legAdapter = new LegAdapter(getActivity(), typeface, trip, tripQueryHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The returned view is this inflated layout, which is also handed to stationPanelManager
        // as its content.
        View view = inflater.inflate(LayoutIds.public_route_details, container, false);

        Place startPlace = getStartPlace();
        Place stopPlace = getEndPlace();

        bindStartPlace(view, startPlace);
        bindStopPlace(view, stopPlace);

        // Both places must resolve to dates here, because the duration is their difference.
        updateDuration(view, startPlace, stopPlace);

        stationPanelManager.setContentView(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (legAdapter != null) {
            setListAdapter(legAdapter);
            // Walk legs zoom to the walked segment and highlight where it ends. Any other leg
            // zooms to and highlights its departure stop, then, once the map presenter has shown
            // the item, opens a route search from that leg.
            legAdapter.setOnHafasItemClickedListener(new HafasAdapter.OnHafasItemClickedListener() {
                @Override
                public void onItemClicked(long id, int position) {
                    Leg leg = (Leg) legAdapter.getItem(position);
                    final Place departPlace = getPlaceForLeg(id, true);
                    final Place destinationPlace = getPlaceForLeg(id, false);
                    final Place stop = getEndPlace();

                    if (HafasUtils.isWalkLeg(leg)) {
                        zoomToWalkLeg(departPlace.getId(), destinationPlace.getId());
                        highlightStation(destinationPlace);
                    } else {
                        zoomToStation(departPlace);
                        highlightStation(departPlace);
                        stationPanelManager.getMapPresenter().showItemWithFlag(new Completion() {

                            @Override
                            public void onDone() {
                                // Searches from the leg's departure to its destination by API id,
                                // with the trip's final stop as the waypoint. RouteWaypoint takes
                                // longitude first, and both coordinates are parsed from strings,
                                // so a non-numeric value throws NumberFormatException.
                                PublicRouteLauncher.launch((BaseFragmentActivity) getActivity(), getId(), departPlace.getApiId(), destinationPlace.getApiId(), new RouteWaypoint(Double.parseDouble(stop.getLon()), Double.parseDouble(stop.getLat())), stop.getName());
                            }
                        }, false);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the clear broadcast in onPause, so the route is on the map only while this
        // fragment is resumed.
        sendShowOnMapBroadcast();
    }

    @Override
    public void onPause() {
        // The route is cleared before super.onPause runs.
        clearRouteOnMap();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        stationPanelManager.getMapPresenter().showPanelForIndex(4, null);
    }

    /**
     * Duration is end minus start in milliseconds; for example, a 10:00 departure and a 10:45
     * arrival give 2,700,000 ms, which LegAdapter formats for the label.
     */
    private void updateDuration(View view, Place start, Place end) {
        Date startDate = legAdapter.getDateFromPlace(start);
        Date endDate = legAdapter.getDateFromPlace(end);

        long duration = endDate.getTime() - startDate.getTime();
        totalTimeView.setLabelText(legAdapter.getTotalTimeString(duration));
    }

    /**
     * Fills the departure name, time and date; bindStopPlace does the same for the arrival views.
     */
    private void bindStartPlace(View view, Place start) {
        TextView startLocationView = (TextView) view.findViewById(IdResources.route_start_location);
        TextView startTimeView = (TextView) view.findViewById(IdResources.route_start_time);
        TextView startDateView = (TextView) view.findViewById(IdResources.route_start_date);

        setLocationText(startLocationView, start.getName());
        startTimeView.setText(start.getTime());

        Date date = legAdapter.getDateFromPlace(start);

        setDateText(date, startDateView);
    }

    private void bindStopPlace(View view, Place stop) {
        TextView stopLocationView = (TextView) view.findViewById(IdResources.route_stop_location);
        TextView stopTimeView = (TextView) view.findViewById(IdResources.route_stop_time);
        TextView stopDateView = (TextView) view.findViewById(IdResources.route_stop_date);

        setLocationText(stopLocationView, stop.getName());
        stopTimeView.setText(stop.getTime());

        Date date = legAdapter.getDateFromPlace(stop);

        setDateText(date, stopDateView);
    }

    /**
     * A date on today is hidden so only the time shows; any other date is shown in the locale's
     * date format. Visibility is set in both branches.
     */
    private void setDateText(Date date, TextView dateView) {
        if (DateUtils.isToday(date.getTime())) {
            dateView.setVisibility(View.GONE);
        } else {
            dateView.setText(DateUtils.formatDateTime(getActivity(), date.getTime(), DateUtils.FORMAT_SHOW_DATE));
            dateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The stored current-location marker name is shown as the localized "my position" text
     * instead.
     */
    private void setLocationText(TextView textView, String name) {
        if (HafasUtils.isCurrentLocation(name)) {
            name = getActivity().getString(ResourceIds.route_my_position);
        }

        textView.setText(name);
    }

    /**
     * Returns null when the query throws.
     */
    private Place getStartPlace() {
        Place start = null;
        try {
            start = tripQueryHelper.getStartPlaceForTrip(trip.getId());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return start;
    }

    /**
     * Returns null when the query throws; also used by the leg click handler to get the final
     * stop.
     */
    final Place getEndPlace() {
        Place stop = null;
        try {
            stop = tripQueryHelper.getEndPlaceForTrip(trip.getId());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return stop;
    }

    /**
     * departure true gives the place where the leg starts, false the place where it ends; returns
     * null on a SQLException.
     */
    private Place getPlaceForLeg(long legId, boolean departure) {
        Place place = null;
        try {
            place = tripQueryHelper.getPlaceForLeg(legId, departure);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return place;
    }

    private long getTripId() {
        return getArguments().getLong(TRIP_ID);
    }

    /**
     * Sends the trip id so the map side can draw this trip. LocalBroadcastManager delivers only
     * within this app's process.
     */
    private void sendShowOnMapBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_DETAIL_SHOW_ON_MAP_BROADCAST_ACTION");
        intent.putExtra(TRIP_ID, getTripId());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Uses the same ClearRoute action that RouteToggleController sends.
     */
    private void clearRouteOnMap() {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.map.ClearRoute");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Carries the trip id and the local ids of both ends, so the receiver can frame just that
     * walk.
     */
    private void zoomToWalkLeg(long departId, long destinationId) {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_DETAIL_ZOOM_TO_WALK_LEG_ON_MAP_BROADCAST_ACTION");
        intent.putExtra(TRIP_ID, getTripId());
        intent.putExtra(DEPARTURE_ID, departId);
        intent.putExtra(DESTINATION_ID, destinationId);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * The coordinates are parsed from the place's strings and written into the intent as a
     * Waypoint.
     */
    private void zoomToStation(Place p) {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.map.PublicStationsMapController.ZoomToStationLocationBroadcastAction");
        double lon = Double.parseDouble(p.getLon());
        double lat = Double.parseDouble(p.getLat());
        Waypoint w = new Waypoint(lon, lat);
        w.writeWaypointToIntent(intent);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Sends both the API station id and the local place id, so the receiver can match the station
     * either way.
     */
    final void highlightStation(Place p) {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.map.PublicStationsMapController.HighlightStationLocationBroadcastAction");
        intent.putExtra("com.selvimex.core.android.map.PublicStationsMapController.StationIdKey", p.getApiId());
        intent.putExtra("com.selvimex.core.android.map.PublicStationsMapController.PlaceIdKey", p.getId());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
}
