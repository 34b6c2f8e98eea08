/*
 * Detail card for a long-pressed map location. The title shows the address, or an unknown-address
 * text, and the coordinates appear below it. Action buttons for street view, nearby public
 * transport, sharing, turn-by-turn navigation and route search appear depending on the app
 * settings. Setup happens in onCreate and onCreateView. onResume starts reverse geocoding when no
 * valid address is known and waits for the settings through refreshRunnable. Results come back
 * through SearchResultReceiver, ReverseGeocodeCallback, StreetViewController and the bus
 * subscriber, which write the package-visible fields and call back into this fragment. The
 * lifecycle pairs onStart with onStop and onResume with onPause for registrations and visibility
 * broadcasts.
 */
package com.selvimex.core.android.poi;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.animation.FragmentRemoveUtils;
import com.selvimex.core.android.animation.LoadingOverlayView;
import com.selvimex.core.android.controller.ControllerFragment;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.PoiClearEvent;
import com.selvimex.core.android.events.SelectedFlag;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.location.LocationServiceConnector;
import com.selvimex.core.android.map.streetview.StreetViewActivity;
import com.selvimex.core.android.map.streetview.StreetViewCallback;
import com.selvimex.core.android.map.streetview.StreetViewController;
import com.selvimex.core.android.poi.analytics.PoiAnalytics;
import com.selvimex.core.android.formatting.PoiDisplayUtil;
import com.selvimex.core.android.routesearch.RouteSearchFragment;
import com.selvimex.core.android.search.service.HafasLocationSearchService;
import com.selvimex.core.android.search.service.ReverseGeocodingService;
import com.selvimex.core.android.searchapi.generic.model.StreetViewDetails;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;
import com.selvimex.core.android.settings.model.AppSettings;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.ContactShare;
import com.selvimex.core.android.util.NDriveUtils;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.errors.ConfigException;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

import java.text.DecimalFormat;

/**
 * Implements StreetViewCallback so that streetViewController.startLookup can deliver its result to
 * onResult.
 */
public class PoiDetailFragment extends ControllerFragment implements
                                                          StreetViewCallback {

    /**
     * Static factory that instantiates the fragment. All instantiations
     * are performed in a consistent way.
     *
     * @param activity current activity.
     * @param fragmentId container where this fragment is inserted.
     * @param routeSearchContainerId routeSearchContainerId where the route search
     * is shown when "Find route" button is pressed in poi detail view.
     * @param poiDetailContainerId poiDetailContainerId where the poi detail is displayed.
     * @param mapPinWaypoint the clicked waypoint for detail view.
     * @return poi detail fragment instance.
     */
    public static PoiDetailFragment newInstance(final BaseFragmentActivity activity,
            final int fragmentId,
            final int routeSearchContainerId,
            final int poiDetailContainerId,
            final Waypoint mapPinWaypoint) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        PoiDetailFragment instance = new PoiDetailFragment();
        Bundle args = new Bundle();
        // The waypoint and both container ids travel in the arguments. onCreate and
        // openRouteSearch read them back under these same keys.
        mapPinWaypoint.writeWaypointToBundle(args, "com.selvimex.core.android.poi.ClickedWaypoint");
        args.putInt("com.selvimex.core.android.poi.RouteSearchContainerId", routeSearchContainerId);
        args.putInt("com.selvimex.core.android.poi.POI_DETAIL_CONTAINER_ID", poiDetailContainerId);
        instance.setArguments(args);
        // Removing the data fragment and replacing the container share one transaction, so both
        // take effect in the same commit.
        FragmentRemoveUtils.removeDataFragment(transaction, fm);
        // The same tag names both the fragment and its back-stack entry.
        transaction.replace(fragmentId, instance, "com.selvimex.core.android.poi.LONG_HOLD_POI_FRAGMENT");
        activity.commitToBackStack(transaction, "com.selvimex.core.android.poi.LONG_HOLD_POI_FRAGMENT");
        return instance;
    }

    private TextView nameText;
    /**
     * Formats with at most six decimals and drops trailing zeros, using the default locale's
     * separator. For example, 52.5200066 becomes 52.520007 and 13.4 stays 13.4.
     */
    private DecimalFormat coordinateFormat;
    private LoadingOverlayView listController;

    /**
     * Cached address built from the two address lines; null until an
     * address is known.
     */
    private String addressCache;
    private View busStopsButton;
    private View streetViewButton;
    private StreetViewController streetViewController;

    private LocationServiceConnector locationHelper;

    EmmaConnection emma;
    /**
     * Read from the arguments in onCreate; the coordinates text, broadcasts, geocoding and
     * searches all use it.
     */
    Waypoint waypoint;
    private PoiAnalytics analytics;
    /**
     * Written by ReverseGeocodeCallback. Together with a non-blank address text it decides
     * hasValidAddress and the route target.
     */
    Waypoint accessRoadWaypoint;
    /**
     * Both lines are written by ReverseGeocodeCallback and read by getAddressText and
     * buildShareText.
     */
    String addressLine1;
    String addressLine2;
    private SharedObjectServiceConnection<ReverseGeocodingService> reverseGeocodeLoader;
    /**
     * These are created once per fragment so that each unregister call removes the same instance
     * that was registered.
     */
    private EventSubscriber busSubscriber = new PoiDetailEventSubscriber(this);
    private Runnable refreshRunnable = new RefreshRunnable(this);
    private BroadcastReceiver receiver = new SearchResultReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        locationHelper = new LocationServiceConnector(CoreApplication.getAppContext());
        streetViewController = new StreetViewController(getActivity());
        addController(streetViewController);
        listController = new LoadingOverlayView(CoreApplication.getAppContext());
        addController(listController);
        // Must exist before onCreateView, which formats the coordinates.
        coordinateFormat = new DecimalFormat("#.######");
        super.onCreate(savedInstanceState);
        waypoint = Waypoint.readWaypointFromBundle(getArguments(), "com.selvimex.core.android.poi.ClickedWaypoint");
        emma = new EmmaConnection(getActivity());
        // This connection is later used to enqueue ReverseGeocodeCallback in
        // handleReverseGeocodeStatus and is unbound in onPause.
        reverseGeocodeLoader = new SharedObjectServiceConnection<ReverseGeocodingService>(getActivity(),
                new Intent(getActivity(), ReverseGeocodingService.class));
        analytics = PoiAnalytics.forLongHold();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        View view = createLayout(inflater);
        view.findViewById(IdResources.poi_detail_logo).setVisibility(View.GONE);
        nameText = (TextView) view.findViewById(IdResources.poi_detail_name);
        // updateTitle below needs nameText, so it is looked up first.
        nameText.setVisibility(View.VISIBLE);
        TextView addressLine1TextView = (TextView) view.findViewById(IdResources.list_row_address_line1);
        addressLine1TextView.setVisibility(View.VISIBLE);
        // ReverseGeocodeCallback calls updateTitle again when it reports, so the title set here is
        // replaced once an address arrives.
        updateTitle();
        addressLine1TextView.setText(getCoordinatesText());
        streetViewButton = view.findViewById(IdResources.poi_detail_streetview_action);
        busStopsButton = view.findViewById(IdResources.poi_detail_nearby_bus_stops_action);
        // The result arrives in onResult, which shows the street view button only if this fragment
        // is visible at that time.
        streetViewController.startLookup(this, waypoint);
        listController.setOverlayView(view);
        return view;
    }

    private View createLayout(LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches the returned view itself.
        View ret = inflater.inflate(LayoutIds.poi_detail_layout, null);
        // The card swallows all touches through NoOpTouchListener.
        ret.findViewById(IdResources.poi_detail_card).setOnTouchListener(NoOpTouchListener.getInstance());
        return ret;
    }

    /**
     * Consumes every touch on the detail card.
     */
    static boolean consumeTouch(final View view, final MotionEvent event) {
        return true;
    }

    /**
     * Only records a long-press in analytics. PoiDetailEventSubscriber calls it for a StringPair
     * whose first value is empty.
     */
    final void resetState() {
        analytics.trackLongPress();
    }

    final void updateTitle() {
        String title = getAddressText();
        if (StringHelper.isBlank(title)) {
            title = getString(ResourceIds.unknown_address);
        }
        nameText.setText(title);
    }

    private String getCoordinatesText() {
        return coordinateFormat.format(waypoint.getLatitude()) + ", " +
                        coordinateFormat.format(waypoint.getLongitude());
    }

    final String getAddressText() {
        if (addressCache == null) {
            final StringBuilder formatter = new StringBuilder();
            final String streetAddress = getAddressLine1();
            final String cityAddress = getAddressLine2();

            if (!StringHelper.isBlank(streetAddress)) {
                formatter.append(streetAddress);
            }
            if (!StringHelper.isBlank(streetAddress) && !StringHelper.isBlank(cityAddress)) {
                formatter.append(", ");
            }
            if (!StringHelper.isBlank(cityAddress)) {
                formatter.append(cityAddress);
            }
            if (!StringHelper.isBlank(formatter.toString())) {
                addressCache = formatter.toString();
            }
        }
        return addressCache;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered after super.onStart and unregistered in onStop before super.onStop.
        CoreApplication.getEventBus().register(busSubscriber);
        CoreApplication.getEventBus().post(new SelectedFlag(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshRunnable sets up the action buttons from the settings, and onPause cancels it if
        // it has not run yet.
        emma.runWhenDocumentAvailable(refreshRunnable);
        registerReceivers();
        // Sent as true here and as false in onPause, each time with the waypoint, so listeners can
        // track whether the long-press POI is shown.
        broadcastLongPressVisibility(true);
        // Geocoding starts on each resume until both an access-road waypoint and an address text
        // are present.
        if (!hasValidAddress()) {
            startReverseGeocoding();
        }
    }

    private void startReverseGeocoding() {
        Intent intent = new Intent(getActivity(), ReverseGeocodingService.class);
        // SearchResultReceiver handles reverse-geocode broadcasts only when they carry this extra
        // as true.
        intent.putExtra("com.selvimex.core.android.poi.LongPressAction", true);
        ReverseGeocodingService.startGeocoding(intent, getActivity(), waypoint);
    }

    @Override
    public void onPause() {
        super.onPause();
        locationHelper.unbind();
        emma.cancelRunWhenDocumentAvailable(refreshRunnable);
        emma.unbind();
        reverseGeocodeLoader.unbind();
        // The receivers registered in onResume are removed here, so broadcasts are not handled
        // while paused.
        unregisterReceivers();
        broadcastLongPressVisibility(false);
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, mirroring the registration after super.onStart.
        CoreApplication.getEventBus().unregister(busSubscriber);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        CoreApplication.getEventBus().post(new PoiClearEvent());
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Both broadcasts run before super.onDetach, while getActivity still returns the activity.
        LocalBroadcastManager.getInstance(getActivity()).
                sendBroadcast(new Intent("com.selvimex.core.android.map.PublicStationsMapController.PUBLIC_NEARBY_STATIONS_REMOVE_FROM_MAP_BROADCAST_ACTION"));
        broadcastDetached();
        super.onDetach();
    }

    @Override
    public void onResult(StreetViewResponseResult result) {
        // A null result leaves the street view button hidden.
        if (result != null) {
            try {
                StreetViewDetails streetViewLocation =
                        new StreetViewDetails(result, getId(), getCoordinatesText(),
                        "PoiGroupLocation", waypoint.toLocation());
                // The button is wired only if the fragment is visible when the result arrives; a
                // ConfigException while building the details also leaves it hidden.
                if (this.isVisible() && streetViewLocation.isValid()) {
                    streetViewButton.setVisibility(View.VISIBLE);
                    streetViewButton.setOnClickListener(StreetViewClickListener.create(this, streetViewLocation));
                }
            } catch (ConfigException e) {
                // if exception, just do nothing
            }
        }
    }

    void showTurnByTurnAction(final Waypoint waypoint) {
        if (NDriveUtils.isNavigationEnabled()) {
            // Called from refreshRunnable, so the view must already exist.
            View turnByTurnButton = getView().findViewById(IdResources.poi_detail_turn_by_turn_action);
            turnByTurnButton.setVisibility(View.VISIBLE);
            turnByTurnButton.setOnClickListener(WaypointClickListener.create(this, waypoint));
        }
    }

    void onStreetViewClicked(final StreetViewDetails streetViewLocation,
            final View view) {
        analytics.trackStreetView();
        openStreetView(streetViewLocation);
    }

    void startTurnByTurn(Waypoint waypoint, final View ignored) {
        analytics.trackTurnByTurn();
        NDriveUtils.navigateTo(getActivity(), waypoint.getLatitude(), waypoint.getLongitude());
    }

    private void openStreetView(final StreetViewDetails location) {
        Intent streetViewIntent = new Intent(getActivity(), StreetViewActivity.class);
        streetViewIntent.putExtra("com.selvimex.core.android.searchapi.generic.model.StreetViewLocation.STREET_VIEW_LOCATION_INTENT_KEY", location);
        startActivity(streetViewIntent);
    }

    void setupRouteSearch(View view) {
        View routeSearchButton = view.findViewById(IdResources.poi_detail_route_search_action);
        routeSearchButton.setVisibility(View.VISIBLE);
        TextView textView = (TextView) getView().findViewById(IdResources.poi_detail_route_search_text);
        // Shows the distance from the location helper to the pressed waypoint in the route search
        // text.
        PoiDisplayUtil.showDistance(locationHelper, waypoint.toLocation(), textView);
        routeSearchButton.setOnClickListener(RouteSearchClickListener.create(this));
    }

    private void queueCallback(Completion runnable) {
        // A thin wrapper, so every route-search completion also goes through dispatchCallback.
        dispatchCallback(runnable);
    }

    void onRouteSearchClicked(final View ignored) {
        // The route search opens only when the overlay finishes with this callback, which calls
        // onRouteSearchReady.
        queueCallback(RouteSearchCallback.create(this));
    }

    final void onRouteSearchReady() {
        analytics.trackRoute();
        openRouteSearch();
    }

    private void openRouteSearch() {
        int containerId = getArguments().getInt("com.selvimex.core.android.poi.RouteSearchContainerId");
        int poiDetailId = getArguments().getInt("com.selvimex.core.android.poi.POI_DETAIL_CONTAINER_ID");
        // With a valid address the route target is the access road from reverse geocoding;
        // otherwise it is the pressed waypoint. Longitude goes before latitude in both calls, and
        // getAddressText can be null in the second one.
        if (hasValidAddress()) {
            RouteSearchFragment.show((BaseFragmentActivity) getActivity(), containerId, poiDetailId,
                    accessRoadWaypoint.getLongitude(), accessRoadWaypoint.getLatitude(), getAddressText(), true);
        } else {
            RouteSearchFragment.show((BaseFragmentActivity) getActivity(), containerId, poiDetailId,
                    waypoint.getLongitude(), waypoint.getLatitude(), getAddressText(), true);
        }
    }

    void setupShareAction(final AppSettings settings) {
        View shareButton = getView().findViewById(IdResources.poi_detail_share_action);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(ShareClickListener.create(this, settings));
    }

    void onShareClicked(final AppSettings settings, final View view) {
        analytics.trackShare();
        shareLocation(settings);
    }

    void setupPublicTransportButton(Settings settings) {
        // The bus stops button stays hidden unless public transportation routes are enabled.
        if (settings.getAppSettings().isEnablePublicTransportationRoute()) {
            busStopsButton.setVisibility(View.VISIBLE);
            busStopsButton.setOnClickListener(PublicTransportClickListener.create(this));
        }
    }

    void onPublicTransportClicked(final View view) {
        analytics.trackBus();
        // Coordinates are passed as strings, longitude first. SearchResultReceiver listens for
        // this service's broadcast action.
        HafasLocationSearchService.startNearbySearch(getActivity(),
                Double.toString(waypoint.getLongitude()),
                Double.toString(waypoint.getLatitude()));
    }

    private void shareLocation(final AppSettings settings) {
        final StringBuilder formatter = buildShareText();
        ContactShare.sendEmail(getActivity().getString(ResourceIds.shared_location),
                formatter,
                getActivity());
    }

    private StringBuilder buildShareText() {
        final StringBuilder formatter = new StringBuilder();
        // For example, "Main St 5" and "Springfield" give "Main St 5<br>Springfield<br><br>"
        // followed by the coordinates part. Without a valid address only the coordinates part is
        // sent.
        if (hasValidAddress()) {
            final String streetAddress = getAddressLine1();
            if (!StringHelper.isBlank(streetAddress)) {
                formatter.append(streetAddress).append("<br>");
            }
            final String cityAddress = getAddressLine2();
            if (!StringHelper.isBlank(cityAddress)) {
                formatter.append(cityAddress).append("<br>");
            }
            formatter.append("<br>"); // always end with an extra newline to separate coordinates
        }
        formatter.append(String.format(getActivity().
                getString(ResourceIds.share_location_by_email_coordinates_part,
                coordinateFormat.format(waypoint.getX()),
                coordinateFormat.format(waypoint.getY()))));

        return formatter;
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION");
        filter.addAction("com.selvimex.core.android.search.service.ReverseGeocodingService.REVERSE_GEOCODE_SEARCH");
        // Registered on the activity rather than on LocalBroadcastManager, and removed again in
        // onPause.
        getActivity().registerReceiver(receiver, filter);
    }

    private void unregisterReceivers() {
        getActivity().unregisterReceiver(receiver);
    }

    void showPublicStationOnMap(long searchResultId) {
        // Carries the nearby-station search result id so the map controller can show that station.
        final Intent intent = createAction("com.selvimex.core.android.map.PublicStationsMapController.PUBLIC_NEARBY_STATIONS_SHOW_ON_MAP_BROADCAST_ACTION");
        intent.putExtra("com.selvimex.core.android.map.PublicStationsMapController.public_nearby_station_id", searchResultId);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void broadcastLongPressVisibility(final boolean shown) {
        final Intent intent = createAction("com.selvimex.core.android.poi.DisplayLongHoldPOI");
        intent.putExtra("com.selvimex.core.android.poi.LongPressPOIVisible", shown);
        // Every visibility broadcast also carries the pressed waypoint.
        waypoint.writeWaypointToIntent(intent);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private Intent createAction(final String action) {
        final Intent intent = new Intent();
        intent.setAction(action);
        return intent;
    }

    final void dispatchCallback(final Completion runnable) {
        // This is the single path by which completions reach the loading overlay. The bus
        // subscriber, the search receiver, route search and runCallback all use it.
        listController.hide(runnable);
    }

    void handleReverseGeocodeStatus(int reverseGeocodeStatus) {
        // Only status 1 enqueues a ReverseGeocodeCallback on the shared connection; any other
        // status leaves the title as it is.
        if (reverseGeocodeStatus == 1) {
            reverseGeocodeLoader.enqueue(new ReverseGeocodeCallback(this, reverseGeocodeLoader));
        }
    }

    private boolean hasValidAddress() {
        // Because getAddressText caches non-blank text, its half of this check stays true once it
        // has been true.
        return Waypoint.isValidWaypoint(accessRoadWaypoint) && !StringHelper.isBlank(getAddressText());
    }

    private String getAddressLine1() {
        return addressLine1;
    }

    private String getAddressLine2() {
        return addressLine2;
    }

    @Override
    public void runCallback(final Completion unit) {
        // Callbacks from the base controller go through the same overlay path as this fragment's
        // own callbacks.
        dispatchCallback(unit);
    }

    /**
     * Broadcasts that this fragment has been detached from its activity.
     */
    protected void broadcastDetached() {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.poi.PoiDetailFragmentDetached");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
}
