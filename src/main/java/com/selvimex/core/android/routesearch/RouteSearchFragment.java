/*
 * Drives the route search screen. loadMore resolves the start field and searchLocation the
 * destination, and once both have waypoints refreshRoute starts either the HAFAS trip search or
 * the car route search. Results come back as broadcasts to searchReceiver, which hands each action
 * to the suggestion runnables, showRoute or showTrips. Places are held in waypoints by display
 * name, so startLocation, endLocation and the field texts act as keys into it. Sharing goes
 * through sharePending and waits for a reverse geocoding broadcast.
 */
package com.selvimex.core.android.routesearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.app.resources.DimenIds;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.events.FlagHolder;
import com.selvimex.core.android.hafas.HafasUtils;
import com.selvimex.core.android.pagefragment.ScrollingMapPageFragment;
import com.selvimex.core.android.search.service.GeocodingService;
import com.selvimex.core.android.search.service.HafasSearchService;
import com.selvimex.core.android.search.service.ReverseGeocodingService;
import com.selvimex.core.android.search.service.RouteSearchService;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.searchapi.getapi.GetAPISearchResultWrapper;
import com.selvimex.core.android.searchapi.getapi.LocationModelGUIWrapper;
import com.selvimex.core.android.searchapi.getapi.model.Location;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.hafas.adapter.HafasAdapter;
import com.selvimex.core.android.searchapi.hafas.adapter.TripAdapter;
import com.selvimex.core.android.searchapi.hafas.model.TripList;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Route search between a start and a destination, by car (with a stop on the way and road
 * options) or by public transport (at a time, with the transport types chosen). Typed places are
 * geocoded, the start first, then the destination; a place that is blank or "Current_Location"
 * is the user's position. Car routes are listed as instructions and drawn by the map, trips are
 * listed and open their legs. The route can be shared by e-mail.
 */
public class RouteSearchFragment extends LocationSearchFragmentBase {

    static final String FRAGMENT_TAG = "com.selvimex.core.android.routesearch.RouteSearchFragment.SLIDING_FRAGMENT";
    private static final String DESTINATION_LONGITUDE_KEY = "com.selvimex.core.android.routesearch.RouteSearchFragment.DESTINATION_LONGITUDE";
    private static final String DESTINATION_LATITUDE_KEY = "com.selvimex.core.android.routesearch.RouteSearchFragment.DESTINATION_LATITUDE";
    private static final String DESTINATION_NAME_KEY = "com.selvimex.core.android.routesearch.RouteSearchFragment.DESTINATION_NAME";
    /**
     * Used both as a field value meaning the user's position and as that position's key in
     * waypoints.
     */
    static final String CURRENT_LOCATION = "Current_Location";

    /**
     * Which field the running geocoding fills.
     */
    static final int SEARCH_END = 0;
    static final int SEARCH_START = 1;

    EditText startInput;
    EditText endInput;
    /**
     * Starts as the user's position, so a route can be searched with only the destination known.
     */
    String startLocation = CURRENT_LOCATION;
    /**
     * Set in onCreate to the destination name from the arguments, which is also the key of its
     * waypoint.
     */
    String endLocation;
    ListView startSuggestionList;
    ListView endSuggestionList;
    View startSuggestionContainer;
    ViewGroup animationContainer;
    ViaRouteFragment slidingFragment;
    /**
     * Bound to the looper of the thread that creates the fragment. Runnables posted here run after
     * the current call returns.
     */
    final Handler handler = new Handler();

    /**
     * Waypoint of each place named in the fields, by its display text.
     */
    final Map<String, RouteWaypoint> waypoints = new HashMap<String, RouteWaypoint>();
    /**
     * Display text of the stop on the way, sent with the car search. Whether the stop is used at
     * all depends on viaWaypoint.
     */
    String viaLocation;
    /**
     * Null until a stop is picked. Once set, every later car search goes through it.
     */
    RouteWaypoint viaWaypoint;

    RouteToggleController routeSelector;
    final RouteToggleListener routeToggleListener = new RouteCallbacks(this);
    final Runnable locationListener = new LocationAvailableRunnable(this);
    final AdapterView.OnItemClickListener startItemClickListener = new SuggestionClickListener(this);
    final AdapterView.OnItemClickListener endItemClickListener = new DestinationClickListener(this);

    ScrollingMapPageFragment serviceProvider;
    EmmaConnection appComponent;
    String routeParams;
    SharedObjectServiceConnection<ReverseGeocodingService> reverseGeocodingConnection;
    SharedObjectServiceConnection<RouteSearchService> routeSearchConnection;

    private RouteSummaryView routeSummary;
    private PublicRouteTopMenuBar publicTopBar;
    private AdvancedRouteOptions advancedOptions;
    private PublicRouteAdvancedOptionsController publicOptions;
    private HafasDatabaseController hafasController;
    private TripAdapter tripAdapter;
    private RouteInstructionAdapter instructionAdapter;
    private RouteSearchTracker tracker;
    private RouteEventSubscriber eventSubscriber;
    private ViewGroup advancedContainer;
    /**
     * The field that the running geocoding fills, read when its broadcast arrives. Starting a
     * second geocoding before the first replies overwrites it, so both results go to the later
     * field.
     */
    private int searchTarget;
    /**
     * True from shareRoute until a reverse geocoding result arrives or no position is available.
     * Reverse geocoding broadcasts only lead to a share while it is set.
     */
    private boolean sharePending;

    private final Runnable showSuggestions = new ShowSuggestionsRunnable(this);
    private final Runnable showDestinationSuggestions = new ShowDestinationSuggestionsRunnable(this);
    private final Runnable currentLocationToStart = new CurrentLocationToEndRunnable(this);
    private final Runnable currentLocationToEnd = new CurrentLocationToStartRunnable(this);
    private final Runnable routeShare = new RouteShareRunnable(this);

    private final Runnable refreshRouteRunnable = new Runnable() {
        @Override
        public void run() {
            refreshRoute();
        }
    };

    private final Runnable showRouteRunnable = new Runnable() {
        @Override
        public void run() {
            // cancelTimeout's return value is the route handed to showRoute, and showRoute shows a
            // toast when it is null.
            showRoute(routeSearchConnection.getService().cancelTimeout());
        }
    };

    private final Runnable reverseGeocodeRunnable = new Runnable() {
        @Override
        public void run() {
            // Without a position there is nothing to reverse geocode, so the pending share is
            // dropped and the user is told the route was not found.
            if (locationHelper.isLocationAvailable()) {
                new ReverseGeocodeRunnable(RouteSearchFragment.this).run();
            } else {
                sharePending = false;
                Toast.makeText(getActivity(), ResourceIds.route_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private final BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts with search state 1 are handled. Any other state is ignored for
            // every action.
            if (SearchStateExtras.getSearchState(intent) != 1) {
                return;
            }
            String action = intent.getAction();
            if ("com.selvimex.core.android.search.GEOCODING_SEARCH".equals(action)) {
                // Suggestions are shown through the geocoding connection's queue, for the field
                // recorded in searchTarget.
                geocodingService.enqueue(searchTarget == SEARCH_START ? showSuggestions : showDestinationSuggestions);
            } else if ("com.selvimex.core.android.search.ROUTE_SEARCH".equals(action)) {
                routeSearchConnection.enqueue(showRouteRunnable);
            } else if ("com.selvimex.core.android.search.hafas.HAFAS_SEARCH".equals(action)) {
                showTrips(intent);
            } else if ("com.selvimex.core.android.search.service.ReverseGeocodingService.REVERSE_GEOCODE_SEARCH".equals(action)
                    && sharePending) {
                sharePending = false;
                reverseGeocodingConnection.enqueue(routeShare);
            }
        }
    };

    /**
     * Opens the route search towards a place, from the user's position.
     *
     * @param containerId where the route search goes
     * @param poiDetailContainerId the container of the place's card, which is closed when
     *        closePoiDetail is set
     */
    public static RouteSearchFragment newInstance(BaseFragmentActivity activity, int containerId, int poiDetailContainerId,
                                                  double longitude, double latitude, String destinationName,
                                                  boolean closePoiDetail) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setBreadCrumbTitle(ResourceIds.route_search_fragment_breadcrumb_title);

        RouteSearchFragment fragment = new RouteSearchFragment();
        Bundle args = new Bundle();
        args.putDouble(DESTINATION_LONGITUDE_KEY, longitude);
        args.putDouble(DESTINATION_LATITUDE_KEY, latitude);
        args.putString(DESTINATION_NAME_KEY, destinationName);
        fragment.setArguments(args);

        // The place card is removed in the same transaction as the replace. When no fragment sits
        // in that container, nothing is removed.
        if (closePoiDetail) {
            Fragment poiDetail = fragmentManager.findFragmentById(poiDetailContainerId);
            if (poiDetail != null) {
                transaction.remove(poiDetail);
            }
        }
        transaction.replace(containerId, fragment, FRAGMENT_TAG);
        activity.commitToBackStack(transaction, FRAGMENT_TAG);
        return fragment;
    }

    public static void show(BaseFragmentActivity activity, int containerId, int poiDetailContainerId,
                            double longitude, double latitude, String destinationName, boolean closePoiDetail) {
        newInstance(activity, containerId, poiDetailContainerId, longitude, latitude, destinationName, closePoiDetail);
    }

    /**
     * Trimmed, so " Bergen " and "Bergen" look up the same waypoint key.
     */
    static String getTextValue(EditText input) {
        return input.getText().toString().trim();
    }

    static void clearText(EditText input) {
        input.setText("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        routeSelector = new RouteToggleController(getActivity());
        addController(routeSelector);
        routeSummary = new RouteSummaryView(getActivity());
        addController(routeSummary);
        publicTopBar = new PublicRouteTopMenuBar(this);
        addController(publicTopBar);
        advancedOptions = new AdvancedRouteOptions(this);
        addController(advancedOptions);
        publicOptions = new PublicRouteAdvancedOptionsController(this);
        addController(publicOptions);
        hafasController = new HafasDatabaseController(getActivity());
        addController(hafasController);
        serviceProvider = new ScrollingMapPageFragment(getActivity(), 4,
                getResources().getDimensionPixelSize(DimenIds.route_panel_height));
        addController(serviceProvider);

        // The controllers above are added before super.onCreate, and the connections, tracker and
        // adapter below are made after it. tripAdapter uses hafasController's database helper.
        super.onCreate(savedInstanceState);

        appComponent = new EmmaConnection(getActivity());
        routeParams = getString(ResourceIds.appCode);
        reverseGeocodingConnection = new SharedObjectServiceConnection<ReverseGeocodingService>(getActivity(),
                new Intent(getActivity(), ReverseGeocodingService.class));
        routeSearchConnection = new SharedObjectServiceConnection<RouteSearchService>(getActivity(),
                new Intent(getActivity(), RouteSearchService.class));
        tracker = new RouteSearchTracker(this);
        eventSubscriber = new RouteEventSubscriber(this);
        tripAdapter = new TripAdapter(getActivity(), hafasController.getHafasHelper(),
                Typeface.createFromAsset(getActivity().getAssets(), "fonts/seanavigation.ttf"));

        endLocation = getArguments().getString(DESTINATION_NAME_KEY);
        // The destination's coordinates are stored under its name, so a search whose end field
        // still holds that name skips geocoding it.
        waypoints.put(endLocation, new RouteWaypoint(getArguments().getDouble(DESTINATION_LONGITUDE_KEY),
                getArguments().getDouble(DESTINATION_LATITUDE_KEY)));
        // The map draws found routes while the route search is open, and takes them away after.
        CoreApplication.getEventBus().post(new FlagHolder(true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutIds.route_search_layout, container, false);

        startInput = (EditText) view.findViewById(IdResources.route_search_from_edit_text);
        endInput = (EditText) view.findViewById(IdResources.route_search_to_edit_text);
        startSuggestionList = (ListView) view.findViewById(IdResources.from_location_search_group);
        endSuggestionList = (ListView) view.findViewById(IdResources.to_location_search_group);
        startSuggestionContainer = view.findViewById(IdResources.route_to_layout);
        animationContainer = (ViewGroup) view.findViewById(IdResources.route_search_accordeon_view_group);
        advancedContainer = (ViewGroup) view.findViewById(IdResources.advanced_route_options_container);

        ((ViewGroup) view.findViewById(IdResources.public_private_toggle_container)).addView(routeSelector.getView());
        ViewGroup topBar = (ViewGroup) view.findViewById(IdResources.route_top_panel_handle);
        topBar.addView(routeSummary.getView());
        topBar.addView(publicTopBar.getView());
        advancedContainer.addView(advancedOptions.getView());
        view.findViewById(IdResources.route_switch_button).setOnClickListener(new ActionClickListener(this));

        // endLocation was set in onCreate, so the field opens with the destination's name.
        endInput.setText(endLocation);
        serviceProvider.setContentView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startInput.setOnEditorActionListener(editorActionListener);
        endInput.setOnEditorActionListener(editorActionListener);
        final ItemClickDisplayListener itemClickListener = new ItemClickDisplayListener(this);
        getListView().setOnItemClickListener(itemClickListener);
        // A trip row takes its own taps: it opens the trip as a tap on the list does.
        tripAdapter.setOnHafasItemClickedListener(new HafasAdapter.OnHafasItemClickedListener() {
            @Override
            public void onItemClicked(long id, int position) {
                itemClickListener.onItemClick(getListView(), null, position, id);
            }
        });
        routeSummary.setListener(new ResultListener(this));
        advancedOptions.setDismissListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking the toggle first makes the car branch of refreshRoute hide the
                // options panel rather than show it again.
                routeSummary.setAdvancedChecked(false);
                refreshRoute();
            }
        });
        appComponent.runWhenDocumentAvailable(new RouteStartRunnable(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.search.GEOCODING_SEARCH");
        filter.addAction("com.selvimex.core.android.search.ROUTE_SEARCH");
        filter.addAction("com.selvimex.core.android.search.hafas.HAFAS_SEARCH");
        filter.addAction("com.selvimex.core.android.search.service.ReverseGeocodingService.REVERSE_GEOCODE_SEARCH");
        // Registered only while resumed. A result broadcast that arrives while paused is lost, and
        // onPause also drops the geocoding runnables still queued.
        getActivity().registerReceiver(searchReceiver, filter);
        CoreApplication.getEventBus().register(eventSubscriber);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(searchReceiver);
        CoreApplication.getEventBus().unregister(eventSubscriber);
        geocodingService.clearPending();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoreApplication.getEventBus().post(new FlagHolder(false));
        appComponent.unbind();
        reverseGeocodingConnection.unbind();
        routeSearchConnection.unbind();
    }

    @Override
    protected ViewGroup getAnimationContainer() {
        return animationContainer;
    }

    @Override
    protected void validateInput() {
        hideKeyboard(startInput.getWindowToken());
    }

    /**
     * Looks up what the fields hold, the start first.
     */
    @Override
    void loadMore() {
        String start = getTextValue(startInput);
        endLocation = getTextValue(endInput);
        // A blank start and the literal CURRENT_LOCATION both mean the user's position. That start
        // is resolved once the location client is connected, without geocoding.
        if (StringHelper.isBlank(start) || CURRENT_LOCATION.equals(start)) {
            startLocation = CURRENT_LOCATION;
            locationHelper.runWhenConnected(currentLocationToStart);
        } else {
            startLocation = start;
            // For example, start "Bergen" with no waypoint yet is geocoded with searchTarget
            // SEARCH_START, and its result shows the start suggestions.
            searchLocation(startLocation, SEARCH_START);
        }
    }

    /**
     * A place whose waypoint is known goes on to the next step: the destination after the start,
     * the route after the destination. Another text is geocoded, and its places are offered.
     *
     * @param target SEARCH_START or SEARCH_END, the field the text is from
     */
    void searchLocation(String text, int target) {
        // A blank destination means the user's position. loadMore never passes a blank start.
        if (StringHelper.isBlank(text) && target == SEARCH_END) {
            endLocation = CURRENT_LOCATION;
            locationHelper.runWhenConnected(currentLocationToEnd);
        } else if (waypoints.containsKey(text)) {
            if (target == SEARCH_START) {
                searchLocation(getTextValue(endInput), SEARCH_END);
            } else {
                endLocation = text;
                scheduleEndSearch();
            }
        } else {
            // Recorded before geocoding starts, because searchReceiver tells the destination apart
            // only by this field.
            searchTarget = target;
            GeocodingService.startGeocoding(new Intent(getActivity(), GeocodingService.class), getActivity(), text, 5, 1);
        }
    }

    void setStartFromCurrent(double longitude, double latitude, String name) {
        // Stores under name, replacing any earlier waypoint with the same text.
        waypoints.put(name, new RouteWaypoint(longitude, latitude));
    }

    void setEndFromCurrent(double longitude, double latitude, String name) {
        waypoints.put(name, new RouteWaypoint(longitude, latitude));
    }

    boolean hasStartLocation() {
        return waypoints.containsKey(startLocation);
    }

    /**
     * The start becomes the user's position, and the route towards the destination is looked up.
     */
    void setDefaultStart() {
        startLocation = CURRENT_LOCATION;
        // The latest fix overwrites the CURRENT_LOCATION waypoint, so each call moves the start to
        // the current position.
        android.location.Location position = locationHelper.getLastLocation();
        setStartFromCurrent(position.getLongitude(), position.getLatitude(), startLocation);
        refreshRoute();
    }

    void scheduleEndSearch() {
        // Posted rather than called, so refreshRoute runs on a later pass of the handler's looper.
        handler.post(refreshRouteRunnable);
    }

    void swapLocations() {
        // Only the names swap. Waypoints stay keyed by name, so the route turns round without new
        // geocoding. For example, start CURRENT_LOCATION and end "Bergen" give a start field
        // "Bergen" and an empty end field.
        String start = startLocation;
        startLocation = endLocation;
        endLocation = start;
        startInput.setText(HafasUtils.isCurrentLocation(startLocation) ? "" : startLocation);
        endInput.setText(HafasUtils.isCurrentLocation(endLocation) ? "" : endLocation);
        refreshRoute();
    }

    /**
     * Looks the route up again with the places, stop, mode and options as they are. While the car
     * route's advanced options are switched on, they are shown instead.
     */
    void refreshRoute() {
        RouteWaypoint start = waypoints.get(startLocation);
        RouteWaypoint end = waypoints.get(endLocation);
        // Nothing is searched until both places have waypoints; the call just returns.
        if (start == null || end == null) {
            return;
        }
        if (routeSelector.isPublicSelected()) {
            // The trips come back as the HAFAS_SEARCH broadcast that showTrips handles.
            HafasSearchService.startSearch(getActivity(), start, end, startLocation, endLocation,
                    routeSelector.getTimeSelection(), publicOptions.getOptionsMap());
        } else if (routeSummary.advancedToggle.isChecked()) {
            advancedContainer.setVisibility(View.VISIBLE);
            advancedOptions.showContent();
        } else if (advancedContainer.getVisibility() == View.VISIBLE) {
            advancedOptions.hideContent();
        } else {
            // Only an actual car search is tracked. Its result arrives as the ROUTE_SEARCH
            // broadcast.
            tracker.trackRouteSearch();
            // A chosen stop selects the overload that takes the via waypoint and its name.
            if (viaWaypoint != null) {
                RouteSearchService.startRoute(start, viaWaypoint, end, startLocation, viaLocation, endLocation,
                        advancedOptions.isMainRoadAvoided(), advancedOptions.isFerriesAvoided(),
                        advancedOptions.isTollwayAvoided(), advancedOptions.isShortestPath(), getActivity());
            } else {
                RouteSearchService.startRoute(start, end, startLocation, endLocation,
                        advancedOptions.isMainRoadAvoided(), advancedOptions.isFerriesAvoided(),
                        advancedOptions.isTollwayAvoided(), advancedOptions.isShortestPath(), getActivity());
            }
        }
    }

    void refreshResults() {
        refreshRoute();
    }

    void clearResults() {
        routeSummary.clearSummary();
        publicTopBar.resetLabel();
        setListAdapter(null);
    }

    /**
     * The advanced options have slid away; a changed option looks the route up again.
     */
    void advancedRemoved() {
        advancedContainer.setVisibility(View.GONE);
        // routeChanged is cleared before searching, so a later hide without changes does not
        // search again.
        if (advancedOptions.isRouteChanged()) {
            advancedOptions.clearRouteChanged();
            refreshRoute();
        }
    }

    void toggleAdvancedOptions() {
        publicOptions.showDialog();
    }

    void updateTime() {
        refreshRoute();
    }

    void startPublicRoute() {
        if (routeSelector.isPublicSelected()) {
            showPublicRoute();
        } else {
            showCarRoute();
        }
    }

    void showPublicRoute() {
        routeSummary.getView().setVisibility(View.GONE);
        publicTopBar.getView().setVisibility(View.VISIBLE);
        advancedContainer.setVisibility(View.GONE);
        // The trip list replaces the instructions at once, and the trips appear when the HAFAS
        // search answers.
        setListAdapter(tripAdapter);
        refreshRoute();
    }

    void showCarRoute() {
        publicTopBar.getView().setVisibility(View.GONE);
        routeSummary.getView().setVisibility(View.VISIBLE);
        // instructionAdapter stays null until a car route has been found, which leaves the list
        // empty until then.
        setListAdapter(instructionAdapter);
        refreshRoute();
    }

    TripAdapter getSelectedRoute() {
        return tripAdapter;
    }

    void clearMarkerSelection() {
        new CallbackWithEvent(this, null).onDone();
    }

    RouteSearchFragment getStopRouteController() {
        return this;
    }

    /**
     * Lets the user pick a stop on the way; onLocationSelected gets it.
     */
    void showAddStopOnRoute() {
        slidingFragment = ViaRouteFragment.newInstance((BaseFragmentActivity) getActivity(), this);
    }

    /**
     * The stop changes the route: the advanced options close, and the route is looked up again
     * through the stop once they are gone.
     */
    void onLocationSelected(Location location) {
        viaLocation = new LocationModelGUIWrapper(location).getLocationInfoAsString();
        viaWaypoint = location.getWaypoint();
        // Setting routeChanged lets advancedRemoved search again through the stop once the panel
        // has closed.
        advancedOptions.routeChanged = true;
        routeSummary.setAdvancedChecked(false);
        refreshRoute();
    }

    /**
     * E-mails the route, once the user's position has been turned into an address for the mail.
     */
    void shareRoute() {
        // The flag makes searchReceiver treat the next reverse geocoding result as this share.
        sharePending = true;
        locationHelper.runWhenConnected(reverseGeocodeRunnable);
    }

    final void showRoute(GetAPISearchResultWrapper route) {
        // With no route, a toast is shown, and the summary and list keep what they showed before.
        if (route == null) {
            Toast.makeText(getActivity(), ResourceIds.route_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        routeSummary.showSummary(route);
        // The adapter is built even in public mode and kept, so showCarRoute can set it later.
        instructionAdapter = new RouteInstructionAdapter(getActivity(), route.getConcatinatedInstructionFeatures());
        if (!routeSelector.isPublicSelected()) {
            setListAdapter(instructionAdapter);
        }
    }

    final void showTrips(Intent intent) {
        TripList tripList = null;
        if (!SearchStateExtras.hasAnyError(intent)) {
            try {
                tripList = hafasController.getHafasHelper().getTripListDao()
                        .queryForId(SearchIntentExtras.getSearchResultId(intent));
            } catch (SQLException e) {
                SelvimexLog.error("CORE_ROUTE_SEARCH_FRAGMENT", "Failed to read trips from database");
            }
        }
        // An error broadcast or a failed read leaves tripList null, so the user gets a toast and
        // the adapter is given null.
        if (tripList == null) {
            Toast.makeText(getActivity(), ResourceIds.route_not_found, Toast.LENGTH_SHORT).show();
        }
        tripAdapter.setTripList(tripList, routeSelector.getTimeSelection().isDeparture());
        tripAdapter.notifyDataSetChanged();
        // The count is read from the adapter after the new list is set, so it matches the rows
        // shown.
        publicTopBar.showAlternativeRoutesCount(tripAdapter.getCount());
    }
}
