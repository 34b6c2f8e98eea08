/*
 * Hosts the main map screen: it builds the map view, wires a set of POI, search, map-type, traffic
 * and street-address controllers to it, and turns incoming broadcasts and event-bus events into
 * camera moves, markers, layer toggles and control animations. Lifecycle order matters:
 * controllers are created in onCreate, bound to the inflated map view in onCreateView, and the
 * layout-dependent bounding-box calculator is built in onActivityCreated, where intents queued
 * while detached are replayed. Receivers are registered in onResume and removed in onPause, and
 * the event-bus subscriber is registered in onStart and removed in onStop. Route results arrive
 * through a shared service connection and are drawn as JSON commands sent to every map composite.
 * Map-control visibility and bottom margin are animated, and a tap on an empty map toggles them
 * together with the activity's bar.
 */
package com.selvimex.core.android.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.core.R;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.detail.DetailItem;
import com.selvimex.core.android.detail.DetailLabel;
import com.selvimex.core.android.events.BoundingBoxHolder;
import com.selvimex.core.android.events.ClearEvent;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.FlagHolder;
import com.selvimex.core.android.events.NameHolder;
import com.selvimex.core.android.events.ResetSearchEvent;
import com.selvimex.core.android.events.SurfaceChangedEvent;
import com.selvimex.core.android.events.TargetFlag;
import com.selvimex.core.android.generic.animation.TransitionType;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.map.flag.FlagValue;
import com.selvimex.core.android.map.myvr.CameraChangeListener;
import com.selvimex.core.android.map.myvr.MapDisplayJsonBuilder;
import com.selvimex.core.android.map.myvr.MapFlagListener;
import com.selvimex.core.android.map.myvr.MyVrUtils;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.MyvrUtilities;
import com.selvimex.core.android.map.myvr.PoiIconJsonBuilder;
import com.selvimex.core.android.map.myvr.ScaleCallbacks;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.map.myvr.model.PoiClickOptions;
import com.selvimex.core.android.map.overlay.BoundingBoxCalculator;
import com.selvimex.core.android.map.overlay.ConfigChangeListener;
import com.selvimex.core.android.map.overlay.TrafficConfigController;
import com.selvimex.core.android.slidingpanel.SlidingPanelController;
import com.selvimex.core.android.poi.CompanyPoiController;
import com.selvimex.core.android.poi.CompanySplatterPoiController;
import com.selvimex.core.android.poi.LocationPoiController;
import com.selvimex.core.android.poi.PersonPoiController;
import com.selvimex.core.android.poi.PoiDisplayCallback;
import com.selvimex.core.android.poi.PoiMapController;
import com.selvimex.core.android.poi.StationPoiController;
import com.selvimex.core.android.search.controller.MapSearchController;
import com.selvimex.core.android.search.controller.SearchBar;
import com.selvimex.core.android.search.controller.SearchController;
import com.selvimex.core.android.search.service.RouteSearchService;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.searchapi.getapi.GetAPISearchResultWrapper;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.getapi.model.StructuredBBox;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.events2.AnchoredEvent;
import com.selvimex.core.android.events2.CollapsedEvent;
import com.selvimex.core.android.events2.ExpandedEvent;
import com.selvimex.core.android.events2.ViewStateChangedEvent;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.animation.AnimationListenerAdapter;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.widget.ScaleView;
import com.selvimex.core.android.widget.scrollingsearch.PanelState;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;
import com.myVR.mMap.Native;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

/**
 * Contains logic for the main application map. Listens to search broadcasts and
 * displays search results accordingly on the map.
 */
public class MapFragment extends BaseMapFragment implements ConfigChangeListener, PoiDisplayCallback {

    /**
     * Inflated layout root, kept so onCreateView can return it after the map view, controls and
     * scale view have been looked up inside it.
     */
    private View rootView;

    /**
     * Connection to the route search service; requestRoute queues work on it and onPause unbinds
     * it.
     */
    SharedObjectServiceConnection<RouteSearchService> routeService;

    /**
     * Container of the on-map buttons whose visibility and bottom margin the animation helpers
     * change; its visibility is also read to decide whether a tap shows or hides the controls.
     */
    View mapControls;

    /**
     * Set once a route has been drawn, so turning the flag off in the FlagHolder handler knows
     * there are route groups to clear.
     */
    boolean routeLoaded;

    private MapPreferences mapPreferences;

    /**
     * True between the begin and end callbacks of a pinch gesture; while it is set, long presses
     * are ignored.
     */
    boolean scaling;

    /**
     * Set by a confirmed single tap and consumed by the next map flag change, which may then
     * toggle the controls.
     */
    boolean singleTapPending;

    /**
     * Mirrors the last FlagHolder event; runIfReady only starts the route task while it is true.
     */
    boolean flagEnabled;

    private CameraChangeListener cameraChangeListener;

    /**
     * Owns POI selection, route groups and search-result loading on the map; created in onCreate
     * and bound to the map view in setupMyvrMap.
     */
    PoiMapController poiMapController;

    /**
     * Layout-aware calculator built in onActivityCreated from the search bar and panel controller;
     * it adjusts boxes for the space the panels cover. Any path that uses it before
     * onActivityCreated would find it null.
     */
    BoundingBoxCalculator boundingBoxCalculator;

    /**
     * A different class with the same simple name, used only to derive a raw box from search
     * results and a center point.
     */
    private com.selvimex.core.android.map.BoundingBoxCalculator boundsFinder;
    private SlidingPanelController panelController;
    private SearchController searchController;
    private MapTypeController mapTypeController;
    private StationPoiController stationPoiController;
    private LocationPoiController locationPoiController;
    private PersonPoiController personPoiController;
    private CompanyPoiController companyPoiController;
    private CompanySplatterPoiController companySplatterPoiController;
    private PublicStationsMapController publicStationsMapController;
    StreetAddressController streetAddressController;
    private MapSearchController mapSearchController;
    private PublicRouteMapController publicRouteMapController;
    private ScaleView scaleView;
    private TrafficConfigController trafficConfigController;

    private MapDisplayJsonBuilder mapDisplayJsonBuilder;
    /**
     * Reset to this same starting value in onPause.
     */
    protected long pendingTapId = -67l;
    /**
     * Intents that arrive while the fragment is not added; processPendingIntents replays and
     * removes them in arrival order once the activity exists.
     */
    Queue<Intent> pendingIntents = new ArrayDeque<Intent>();
    /**
     * Holds a dimension resource id, not a pixel value; animateBottomMargin resolves it, and the
     * id is what gets saved and restored across instance state.
     */
    private int bottomMargin;
    SearchBar searchBar;
    /**
     * Draws a finished route. It does nothing unless the service reports no error, and nothing
     * beyond clearing the selection and overlay if cancelTimeout returns null, in which case
     * routeLoaded stays false.
     */
    private Runnable routeResultsTask = new Runnable() {
        @Override
        public void run() {
            RouteSearchService service = routeService.getService();
            if (service.hasNoError()) {
                // Existing selection and route icons are removed first so the new route is not
                // drawn over the previous one.
                poiMapController.clearMapSelection();
                clearRouteOverlay();

                GetAPISearchResultWrapper routeSearchResultWrapper = service.cancelTimeout();
                if (routeSearchResultWrapper != null) {
                    try {
                        StructuredBBox routeBoundingBox = routeSearchResultWrapper.getBoundingBox();
                        DisplayBoundingBox displayBoundingBox = new DisplayBoundingBox(routeBoundingBox);
                        // The route box is passed through the layout-aware calculator; a null
                        // result leaves the box undrawn while the waypoints are still shown.
                        DisplayBoundingBox boundingBox = boundingBoxCalculator.computeBoundingBox(displayBoundingBox, false);
                        if (boundingBox != null) {
                            showBoundingBox(boundingBox);
                        }
                    } catch (MissingAPIPropertyException ex) {
                        SelvimexLog.error("CORE_MAP_FRAGMENT",
                                "API did not return a bounding box for the route. Using default bounding box.");

                        // Without a box in the response, the map view is asked to fetch one
                        // instead, and drawing continues with the waypoints.
                        mapView.fetchBoundingBox();
                    }

                    // Start and end markers read the first and last entries, so this list must
                    // hold at least one waypoint; with a single entry, start and end are drawn at
                    // the same point.
                    List<RouteWaypoint> concatinatedCoordinates = routeSearchResultWrapper.getConcatinatedCoordinates();
                    showRouteWaypoints(concatinatedCoordinates);
                    showRouteStart(concatinatedCoordinates);
                    showRouteEnd(concatinatedCoordinates);
                    // The via point is optional: a missing property only skips its marker and does
                    // not stop routeLoaded from being set.
                    try {
                        RouteWaypoint viaCoordinate = routeSearchResultWrapper.getViaCoordinate();
                        showRouteVia(viaCoordinate);
                    } catch (MissingAPIPropertyException ignored) {
                    }

                    routeLoaded = true;
                }
            }
        }
    };

    /**
     * Receives successful persisting search broadcasts that ask for a zoom, through dispatchIntent
     * in the global receiver.
     */
    MapEventHandler resultRouteSelector;

    private View.OnClickListener locationClickListener = MapViewClickListener.create(this);

    protected CoreSearchDatabaseHelper databaseHelper;

    protected CoreSearchQueryHelper queryHelper;

    /**
     * Reached from the current-location button; recenters the map on the device location.
     */
    void onLocationClick(View view) {
        loadMapWithLocation();
    }

    /**
     * The options are wrapped in a task and posted through runOnUiThread, so applyCameraPosition
     * always runs on the UI thread; if the caller is already on it, the task runs at once.
     */
    @Override
    public void onCameraPositionChanged(int mapHashCode, CameraPositionChangeOptions options, boolean fromAutoSearch) {
        Runnable applyCameraPositionTask = CameraPositionChangeTask.create(this, options, mapHashCode, fromAutoSearch);
        getActivity().runOnUiThread(applyCameraPositionTask);
    }

    /**
     * Applies a camera change in a fixed order: scale bar, stored boxes, calculator update,
     * optional auto search, traffic reload, then the external listener. cameraChangeListener is
     * used without a null check, so setCameraChangeListener must have been called before the first
     * change arrives.
     */
    void applyCameraPosition(CameraPositionChangeOptions options, int mapHashCode, boolean fromAutoSearch) {
        scaleView.updateScale(options.getZoom(), options.getLatitude(), mapPreferences.isNauticalMilesEnabled());

        updateAllBoundingBoxes(options);
        // The empty provider string only satisfies the Location constructor; only latitude and
        // longitude are used.
        Location centerPosition = new Location("");
        centerPosition.setLatitude(options.getLatitude());
        centerPosition.setLongitude(options.getLongitude());
        // Looks up the box stored for this map's hash code after updateAllBoundingBoxes has
        // refreshed it from the same options.
        DisplayBoundingBox currentBoundingBox = boundingBoxes.get(mapHashCode);
        boundingBoxCalculator.updateBoundingBox(currentBoundingBox, centerPosition);

        // Only camera moves flagged as coming from auto search trigger a new search; other moves
        // only update boxes and the scale bar.
        if (fromAutoSearch) {
            mapSearchController.triggerAutoSearch();
        }
        trafficConfigController.reloadIfStale();
        cameraChangeListener.onCameraPositionChanged(mapHashCode, options, fromAutoSearch);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every POI and search controller is created and added before super.onCreate is called;
        // objects that do not go through addController are created after it.
        FragmentActivity activity = getActivity();
        companySplatterPoiController = new CompanySplatterPoiController(activity,
                R.id.result_data_container, R.id.result_fragment_container);
        addController(companySplatterPoiController);
        companyPoiController = new CompanyPoiController(activity, R.id.result_data_container, R.id.result_fragment_container);
        addController(companyPoiController);
        personPoiController = new PersonPoiController(activity, R.id.result_data_container, R.id.result_fragment_container);
        addController(personPoiController);
        locationPoiController = new LocationPoiController(activity, R.id.result_data_container, R.id.result_fragment_container);
        addController(locationPoiController);
        stationPoiController = new StationPoiController(activity, R.id.result_data_container, R.id.result_fragment_container);
        addController(stationPoiController);
        LegacyCacheController legacyCacheController = new LegacyCacheController(activity);
        addController(legacyCacheController);
        mapSearchController = new MapSearchController(activity);
        addController(mapSearchController);
        searchController = new SearchController(activity);
        addController(searchController);
        mapTypeController = new MapTypeController(activity);
        addController(mapTypeController);
        streetAddressController = new StreetAddressController(activity);
        addController(streetAddressController);
        // The POI controller gets the application context rather than the activity, and this
        // fragment as its display callback.
        poiMapController = new PoiMapController(CoreApplication.getAppContext(), this);
        addController(poiMapController);
        Context context = getActivity().getApplicationContext();
        mapPreferences = new MapPreferences(context);
        trafficConfigController = new TrafficConfigController(CoreApplication.getAppContext(), this, mapPreferences);
        addController(trafficConfigController);
        super.onCreate(savedInstanceState);
        boundsFinder = new com.selvimex.core.android.map.BoundingBoxCalculator();
        mapDisplayJsonBuilder = new MapDisplayJsonBuilder(boundsFinder);
        resultRouteSelector = new MapEventHandler(this);
        queryHelper = CoreSearchQueryHelper.getQueryHelper(context);
        routeService = new SharedObjectServiceConnection<RouteSearchService>(context, new Intent(context, RouteSearchService.class));
        // Default is the standard margin resource id; a saved bundle overrides it below.
        bottomMargin = R.dimen.map_button_bottom_margin_standard;

        // On a fresh start the bicycle layer preference is forced off; after a restore it keeps
        // whatever was stored.
        if (savedInstanceState == null) {
            mapPreferences.setBicycleLayerEnabled(false);
        } else {
            bottomMargin = savedInstanceState.getInt("com.selvimex.core.android.map.ButtonPositionBundleKey", bottomMargin);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The cast requires the host to be a MapActivity; any other host throws ClassCastException
        // here.
        MapActivity activity = (MapActivity) getActivity();
        panelController = activity.getSlidingPanelController();
        searchBar = activity.getSearchResultsState();
        // Built here, not in onCreate, because it needs the activity's search bar and sliding
        // panel controller; the same instance then serves as map filter and map listener for the
        // two search controllers.
        boundingBoxCalculator = new BoundingBoxCalculator(searchBar, panelController);
        mapSearchController.setMapFilter(boundingBoxCalculator);
        publicRouteMapController = new PublicRouteMapController(this);
        addController(publicRouteMapController);
        // mapView was assigned in onCreateView, which runs before onActivityCreated, so these
        // controllers get a live view.
        publicRouteMapController.setMapView(mapView);
        publicStationsMapController = new PublicStationsMapController(this);
        addController(publicStationsMapController);
        publicStationsMapController.setMapView(mapView);
        searchController.setMapListener(boundingBoxCalculator);
        // Replays detail-detached intents that arrived while the fragment was not added, now that
        // the activity and controllers are ready.
        processPendingIntents();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base implementation is not used; this fragment inflates and
        // returns its own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.map_fragment_layout, container, false);

        mapView = (MyvrMapView) rootView.findViewById(R.id.myvrMapView);
        // Must run after mapView is assigned and after onCreate has built the controllers it wires
        // up.
        setupMyvrMap();

        mapControls = rootView.findViewById(R.id.map_controls);
        companyPoiController.setMapView(mapView);
        personPoiController.setMapView(mapView);
        locationPoiController.setMapView(mapView);
        stationPoiController.setMapView(mapView);
        scaleView = (ScaleView) rootView.findViewById(R.id.map_scale_view);
        // The current-location button is stored in the inherited placeholderView field and gets
        // the location click listener.
        placeholderView = rootView.findViewById(R.id.button_current_location);
        placeholderView.setOnClickListener(locationClickListener);
        streetAddressController.bindView(rootView);

        return rootView;
    }

    private void setupMyvrMap() {
        mapView.setScaleGestureListener(scaleGestureListener);
        mapView.setMapClickListener(touchListener);
        poiMapController.setMapView(mapView);
        applyMyvrSettings(MyvrUtilities.createSettings(getActivity(), "/myvr"));
        mapSearchController.setMapView(mapView);
        searchController.setMapView(mapView);
        mapTypeController.setMapView(mapView);
    }

    @Override
    public void onStart() {
        super.onStart();
        CoreApplication.getEventBus().register(eventListener);
    }

    /**
     * Replaces whatever is in the map container with a new instance under a fixed tag and adds the
     * change to the back stack. commit only schedules the transaction, so the returned fragment is
     * not yet attached when this returns.
     */
    public static MapFragment show(BaseFragmentActivity activity) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        MapFragment mapFragment = new MapFragment();
        transaction.replace(R.id.map_fragment_container, mapFragment, "com.selvimex.core.android.map.MapFragment");
        transaction.addToBackStack("MAP_FRAGMENT");
        transaction.commit();
        return mapFragment;
    }

    @Override
    public void onStop() {
        // Paired with the register call in onStart so no events reach the fragment once it is
        // stopped.
        CoreApplication.getEventBus().unregister(eventListener);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each helper is closed only if it was set; databaseHelper is never assigned in this
        // class.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        if (queryHelper != null) {
            queryHelper.close();
        }
    }

    /**
     * Receivers are registered here and removed in onPause; the two must stay paired, since
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    @Override
    public void onResume() {
        registerLocalReceiver();
        registerReceiver();

        // Layers are reapplied from stored preferences each time because the map may have been
        // recreated while paused.
        applyBicycleLayer(mapPreferences.isBicycleLayerEnabled());
        applyTrafficLayer(mapPreferences.isTrafficLayerEnabled());

        // Passing true shows the controls if the activity handles a back-stack entry or the search
        // panel is collapsed; otherwise it leaves them as they are.
        dismissFragments(true, (MapActivity) getActivity());
        // Reapplies the saved margin resource, which also animates from the current pixel margin
        // to that value.
        animateBottomMargin(bottomMargin);
        super.onResume();
        // Runs after super.onResume so the map-type controller is already active when the type is
        // switched.
        updateLayoutDirection();

        // A new gesture detector and touch listener are installed on each resume.
        setupGestureDetector();

        streetAddressController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterLocalReceiver();
        unregisterReceiver();
        routeService.unbind();
        // Clears any pending tap id so a tap started before the pause is not matched after
        // resuming.
        pendingTapId = -67l;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the resource id held in bottomMargin; onCreate reads it back under the same key.
        outState.putInt("com.selvimex.core.android.map.ButtonPositionBundleKey", bottomMargin);
    }

    private void registerLocalReceiver() {
        // The local receiver gets in-app broadcasts only; localReceiver handles most of these
        // actions and ignores the rest.
        IntentFilter intentFilter = new IntentFilter();
        // Match POI Broadcasts
        intentFilter.addAction("com.selvimex.core.android.detail.fragment.CompanyDetailFragment");
        intentFilter.addAction("com.selvimex.core.android.detail.fragment.PersonDetailFragment");
        intentFilter.addAction("com.selvimex.core.android.poi.POILocationDetailFragment.LOCATION_SHOW_ON_MAP_ACTION");
        intentFilter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ShowOnMapAction");
        intentFilter.addAction("com.selvimex.core.android.map.MyvrMapFragment.ZOOM_MAP_TO_BBOX");

        intentFilter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed");

        intentFilter.addAction("com.selvimex.core.android.controller.DetailFragmentResumed");
        intentFilter.addAction("com.selvimex.core.android.poi.PoiDetailFragmentDetached");
        intentFilter.addAction("com.selvimex.core.android.poi.PoiDetailFragmentResumed");

        intentFilter.addAction("com.selvimex.core.android.map.myvr.POI_CLICK");
        intentFilter.addAction("com.selvimex.core.android.launcher.MapTypeChangedBroadcast");
        intentFilter.addAction("com.selvimex.core.android.routesearch.DISPLAY_ROUTE_POI_ON_MAP");
        intentFilter.addAction("com.selvimex.core.android.map.ClearRoute");
        intentFilter.addAction("com.selvimex.core.android.map.PublicStationsMapController.ZoomToStationLocationBroadcastAction");
        intentFilter.addAction("com.selvimex.core.android.poi.DisplayLongHoldPOI");
        intentFilter.addAction("com.selvimex.core.android.launcher.BikeTrailsChangedBroadcast");
        intentFilter.addAction("com.selvimex.core.android.search.controller.SlidingDrawerLayoutController.SLIDING_DRAWER_STATE_CHANGED_ACTION");
        intentFilter.addAction("com.selvimex.core.widget.ClickableSlidingDrawer.SLIDING_DRAWER_POPPED_ACTION");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(localReceiver, intentFilter);
    }

    private void unregisterLocalReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localReceiver);
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selvimex.core.android.search.ROUTE_SEARCH");
        intentFilter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        // The priority applies to the whole filter, including the action added after this call.
        intentFilter.setPriority(2);
        intentFilter.addAction("com.selvimex.core.android.search.service.ReverseGeocodingService.REVERSE_GEOCODE_SEARCH");
        // Registered on the activity context, so it receives system-wide broadcasts, unlike the
        // local receiver.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceiver() {
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * True when any of the search-result, company-detail or person-detail sliding fragments exists
     * and is visible; a fragment that is missing counts as not visible.
     */
    boolean isSlidingFragmentVisible() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment searchResultSlidingFragment = fragmentManager
                .findFragmentByTag("com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT");
        Fragment companyDetailSlidingFragment = fragmentManager
                .findFragmentByTag("COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT");
        Fragment personDetailSlidingFragment = fragmentManager
                .findFragmentByTag("com.selvimex.core.android.detail.fragment.PersonDetailFragment.SLIDING_FRAGMENT");

        return isFragmentVisible(searchResultSlidingFragment)
                || isFragmentVisible(companyDetailSlidingFragment)
                || isFragmentVisible(personDetailSlidingFragment);
    }

    private boolean isFragmentVisible(Fragment fragment) {
        return fragment != null && fragment.isVisible();
    }

    void setButtonMarginAboveDrawer() {
        animateBottomMargin(R.dimen.map_button_bottom_margin_above_sliding_drawer);
    }

    void setButtonMarginStandard() {
        animateBottomMargin(R.dimen.map_button_bottom_margin_standard);
    }

    /**
     * Each intent is removed through the iterator right after it is handled, so a replayed intent
     * is not seen again on a later call.
     */
    private void processPendingIntents() {
        Iterator<Intent> iterator = pendingIntents.iterator();
        while (iterator.hasNext()) {
            Intent intent = iterator.next();
            localReceiver.onReceive(CoreApplication.getAppContext(), intent);
            iterator.remove();
        }
    }

    /**
     * Takes a dimension resource id, stores it, and animates the controls' bottom margin from the
     * current pixel value to the resolved one. Example: old margin 0px, target 48px, at
     * interpolatedTime 0.5 the margin is 0 + (int)(48 * 0.5) = 24px.
     */
    private void animateBottomMargin(final int newBottomMargin) {
        bottomMargin = newBottomMargin;
        // getDimension returns a float in pixels, rounded here to the nearest whole pixel.
        final int newBottomMarginPixels = Math.round(getResources().getDimension(newBottomMargin));
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapControls.getLayoutParams();
        final int oldBottomMargin = layoutParams.bottomMargin;

        Animation fadeOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int newMargin = oldBottomMargin
                        + (int) ((newBottomMarginPixels - oldBottomMargin) * interpolatedTime);
                layoutParams.bottomMargin = newMargin;
                // Setting the params again on each frame makes the view lay out with the new
                // margin; changing the field alone would not move it.
                mapControls.setLayoutParams(layoutParams);
            }
        };
        // Uses the platform's short animation duration.
        fadeOutAnim.setDuration(getActivity().getResources().getInteger(android.R.integer.config_shortAnimTime));
        mapControls.startAnimation(fadeOutAnim);
    }

    /**
     * Sets visibility right away and again when the fade ends, so the final state holds even if
     * the animation is cut short. The street address follows the same visibility without
     * animation.
     */
    private void setControlsVisible(boolean visible) {
        final int visibility = visible ? View.VISIBLE : View.GONE;
        streetAddressController.setAddressVisibility(visibility);
        mapControls.setVisibility(visibility);
        Animation appearanceAnimation;

        if (visible) {
            appearanceAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        } else {
            appearanceAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        }

        Animation.AnimationListener animationListener = new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mapControls.setVisibility(visibility);
            }
        };

        appearanceAnimation.setAnimationListener(animationListener);
        mapControls.startAnimation(appearanceAnimation);
    }

    void fadeInAboveDrawer() {
        fadeInControls(R.dimen.map_button_bottom_margin_above_sliding_drawer);
    }

    /**
     * The parameter shadows the field; it is only passed to animateBottomMargin, which then stores
     * it. The margin slide starts only after the fade-in ends, so the two animations run one after
     * the other.
     */
    private void fadeInControls(final int bottomMargin) {
        streetAddressController.setAddressVisibility(View.VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        Animation.AnimationListener animationListener = new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mapControls.setVisibility(View.VISIBLE);
                animateBottomMargin(bottomMargin);
            }
        };
        fadeIn.setAnimationListener(animationListener);
        // Made visible before the fade starts, since an animation on a hidden view would not show.
        mapControls.setVisibility(View.VISIBLE);
        mapControls.startAnimation(fadeIn);
    }

    /**
     * When the localized language string equals "ar" the map type is switched to 2 unless aerial
     * mode is already on; when it is not "ar" and aerial mode is on, type 0 is set. In every other
     * case the map type is left alone.
     */
    private void updateLayoutDirection() {
        if ("ar".equals(getString(R.string.locale_language)) && !mapTypeController.isAerialMode()) {
            mapTypeController.setMapType(2);
        } else if (mapTypeController.isAerialMode() && !"ar".equals(getString(R.string.locale_language))) {
            mapTypeController.setMapType(0);
        }
    }

    /**
     * Only state 1 starts a route request; every other search state is ignored here.
     */
    private void handleMapState(int state) {
        switch (state) {
            case 1:
                requestRoute();
                break;
        }
    }

    private void showSearchResults(List<? extends SearchResult> results, boolean shouldZoom, Location location) {
        DisplayBoundingBox displayBoundingBox = boundsFinder.findBoundingBox(results, location);
        boundingBox(shouldZoom, location, displayBoundingBox);
    }

    /**
     * With shouldZoom false nothing happens, so a map search without the zoom flag computes a box
     * that is then dropped. Otherwise the raw box and location update the layout-aware calculator,
     * and the adjusted box, if not null, is stored for all maps and applied to the view.
     */
    private void boundingBox(boolean shouldZoom, Location location, DisplayBoundingBox displayBoundingBox) {
        if (shouldZoom) {
            boundingBoxCalculator.updateBoundingBox(displayBoundingBox, location);
            displayBoundingBox = boundingBoxCalculator.computeBoundingBox(displayBoundingBox, true);
            if (displayBoundingBox != null) {
                setAllBoundingBoxes(displayBoundingBox);
                mapView.setBoundingBox(displayBoundingBox);
            }
        }
    }

    /**
     * Same zoom flow as boundingBox, using results loaded by the search id in the intent, but the
     * adjusted box is applied to the view only and not stored with setAllBoundingBoxes.
     */
    void showWaypointFromIntent2(Intent intent) {
        Location centerPoint = SearchIntentExtras.getLocation(intent);
        List<? extends SearchResult> searchResults = poiMapController.loadResultsById(SearchIntentExtras.getSearchResultId(intent));
        DisplayBoundingBox displayBoundingBox = boundsFinder.findBoundingBox(searchResults, centerPoint);
        boundingBoxCalculator.updateBoundingBox(displayBoundingBox, centerPoint);
        displayBoundingBox = boundingBoxCalculator.computeBoundingBox(displayBoundingBox, true);
        if (displayBoundingBox != null) {
            mapView.setBoundingBox(displayBoundingBox);
        }
    }

    /**
     * The countdown wraps routeResultsTask with a count of 2 and is handed to both paths: it runs
     * at once if the flag is enabled, and it is also queued on the route service connection.
     */
    private void requestRoute() {
        CountdownRunnable countdownRunnable = new CountdownRunnable();
        countdownRunnable.init(routeResultsTask, 2);
        runIfReady(countdownRunnable);
        routeService.enqueue(countdownRunnable);
    }

    private void runIfReady(CountdownRunnable countdownRunnable) {
        if (flagEnabled) {
            countdownRunnable.run();
        }
    }

    /**
     * Hides public stations and sends the default POI icon JSON to every composite, removing route
     * markers.
     */
    void clearRouteOverlay() {
        publicStationsMapController.hideStations();
        mapView.executeForAllComposites(PoiIconJsonBuilder.buildDefaultJson());
    }

    public BoundingBoxCalculator getBoundingBoxCalculator() {
        return boundingBoxCalculator;
    }

    /**
     * Only POIs in the "gps" group react, by recentering on the device location; getGroup must not
     * return null.
     */
    public void onPoiClick(PoiClickOptions options) {
        if (options.getGroup().equals("gps")) {
            loadMapWithLocation();
        }
    }

    /**
     * Always 1; the BoundingBoxHolder handler subtracts 1 from it to get key 0.
     */
    protected int registerLocationReceiver() {
        return 1;
    }

    @Override
    protected void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        // The base class handles the update first; the street address controller then gets the
        // same location.
        streetAddressController.onLocationReceived(location);
    }

    @Override
    protected void onLocationReceived(Location location) {
        // Each received location triggers a reverse geocode for the address shown on the map.
        streetAddressController.requestReverseGeocode(location);
    }

    public SlidingPanelController getPanelController() {
        return panelController;
    }

    @Override
    public void clearDisplay() {
        publicStationsMapController.hideStations();
    }

    /**
     * WP ids go to the person controller and GEO ids to the location controller; every other
     * display type goes to the company controller.
     */
    @Override
    public void showDisplayType(CoreSearchResult.DisplayType displayType, long id) {
        switch (displayType) {
            case WP:
                personPoiController.setSearchId(id);
                break;
            case GEO:
                locationPoiController.setSearchId(id);
                break;
            default:
                companyPoiController.setSearchId(id);
                break;
        }
    }

    /**
     * When the map flag turns off right after a confirmed single tap, the tap is treated as a tap
     * on empty map and toggles the controls. The pending tap is cleared on every change, so a tap
     * counts for at most one flag change.
     */
    private MapFlagListener touchListener = new MapFlagListener() {
        @Override
        public void onChanged(boolean flagEnabled) {
            if (!flagEnabled) {
                if (singleTapPending) {
                    dismissSlidingFragments();
                }
            }
            singleTapPending = false;
        }
    };

    /**
     * Keeps scaling true for the whole pinch so the gesture detector's long press is ignored
     * during it.
     */
    private ScaleCallbacks scaleGestureListener = new ScaleCallbacks() {
        @Override
        public void onBegin() {
            scaling = true;
        }

        @Override
        public void onEnd() {
            scaling = false;
        }
    };

    private EventSubscriber eventListener = new EventSubscriber() {
        public void onEventMainThread(BoundingBoxHolder boundingBoxHolder) {
            // registerLocationReceiver returns 1, so this is 1 - 1 = 0 and the holder gets the box
            // stored under key 0.
            int hashCode = registerLocationReceiver() - 1;
            DisplayBoundingBox displayBoundingBox = boundingBoxes.get(hashCode);
            boundingBoxHolder.setBoundingBox(displayBoundingBox);
        }

        public void onEventMainThread(FlagHolder flagHolder) {
            // flagEnabled is updated on every event; route groups are cleared only on a change to
            // off while a route is drawn, and routeLoaded is reset so the next route is marked
            // again.
            flagEnabled = flagHolder.getEnabled();
            if (!flagEnabled && routeLoaded) {
                poiMapController.clearRouteGroups();
                routeLoaded = false;
            }
        }

        // A reset brings the controls back, puts the buttons at the standard margin, and removes
        // any POI selection.
        public void onEventMainThread(ResetSearchEvent resetSearchEvent) {
            setControlsVisible(true);
            setButtonMarginStandard();
            poiMapController.clearMapSelection();
        }

        public void onEventAsync(ExpandedEvent event) {
            handlePanelState(event.state);
        }

        public void onEventAsync(AnchoredEvent event) {
            handlePanelState(event.state);
        }

        public void onEventAsync(CollapsedEvent event) {
            handlePanelState(event.state);
        }

        // Only view-state ids 0 and 2 are passed on; other ids are ignored.
        public void onEventAsync(ViewStateChangedEvent event) {
            if (event.stateId == 0 || event.stateId == 2) {
                handlePanelState(event.state);
            }
        }

        private void handlePanelState(PanelState panelState) {
            handlePanelState(panelState, false);
        }

        // Only ANCHORED and COLLAPSED refit the map. The calculator gets a null input box and
        // returns the fit for the current layout; a null result leaves the camera where it is,
        // otherwise every map stores the box and the view moves to it linearly.
        private void handlePanelState(PanelState panelState, boolean showAllLocations) {
            if (panelState == PanelState.ANCHORED || panelState == PanelState.COLLAPSED) {
                DisplayBoundingBox displayBoundingBox = boundingBoxCalculator.computeBoundingBox(null, false);
                if (displayBoundingBox != null) {
                    setAllBoundingBoxes(displayBoundingBox);
                    mapView.moveToBoundingBox(displayBoundingBox, TransitionType.LINEAR);
                }
            }
        }

        public void onEventMainThread(DetailItem event) {
            // The item is always selected. A scale above 0 moves the camera to it. Otherwise, only
            // when flag is set is its location shown.
            poiMapController.selectPoi(event.item);
            if (event.item.getScale() > 0) {
                mapView.moveToLocation(event.item.getLocation(), event.item.getScale(), false);
            } else if (event.flag) {
                poiMapController.showLocation(event.item.getLocation());
            }
        }

        public void onEventMainThread(TargetFlag event) {
            poiMapController.showPoi(event.target);
            // The POI is always shown. The camera moves only when flag is set.
            if (event.flag) {
                mapView.moveToLocation(event.target.getLocation(), false);
            }
        }

        // Deselects the POI identified by the label's text.
        public void onEventMainThread(DetailLabel event) {
            poiMapController.deselectPoi(event.text);
        }

        public void onEventMainThread(ClearEvent event) {
            poiMapController.clearMapSelection();
        }

        // Only the "PoiGroupLongHold" name is handled; name must not be null. The handler is
        // created lazily and shared with handleLongPress.
        public void onEventMainThread(NameHolder nameHolder) {
            if (nameHolder.name.equals("PoiGroupLongHold")) {
                if (poiLongPressHandler == null) {
                    poiLongPressHandler = new PoiLongPressHandler(MapFragment.this);
                }
                poiLongPressHandler.showSearchResults();
            }
        }

        // A collapsed panel puts the buttons above the drawer; any other state uses the standard
        // margin.
        public void onEventMainThread(ExpandedEvent expandedEvent) {
            if (expandedEvent.state != PanelState.COLLAPSED) {
                setButtonMarginStandard();
            } else {
                setButtonMarginAboveDrawer();
            }
        }

        // Traffic events both toggle the layer and enable or disable the traffic config controller
        // through applyTrafficLayer.
        public void onEventMainThread(FlagValue event) {
            applyTrafficLayer(event.enabled);
        }

        // After a surface change the fragment is marked resumed and the location update is queued
        // again on the location service.
        public void onEventMainThread(SurfaceChangedEvent event) {
            resumed = true;
            locationService.enqueue(locationUpdater);
        }
    };

    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the action string; registered actions that match no branch are
            // ignored.
            String action = intent.getAction();

            if ("com.selvimex.core.android.detail.fragment.CompanyDetailFragment".equals(action)
                    || "com.selvimex.core.android.poi.POILocationDetailFragment.LOCATION_SHOW_ON_MAP_ACTION".equals(action)
                    || "com.selvimex.core.android.detail.fragment.PersonDetailFragment".equals(action)
                    || "com.selvimex.core.android.search.fragment.SearchResultFragment.ShowOnMapAction".equals(action)
                    || "com.selvimex.core.android.map.PublicStationsMapController.ZoomToStationLocationBroadcastAction"
                    .equals(action)) {
                // All five show-on-map actions need a waypoint extra; without one the receiver
                // throws and the broadcast is not handled.
                if (!intent.hasExtra("com.selvimex.core.android.searchapi.generic.model.WaypointKey")) {
                    throw new RuntimeException("no co-ordinates specified");
                }
                // Company detail uses showWaypoint; the other four actions share
                // showWaypointFromIntent.
                if ("com.selvimex.core.android.detail.fragment.CompanyDetailFragment".equals(action)) {
                    showWaypoint(intent);
                } else {
                    showWaypointFromIntent(intent);
                }
            } else if ("com.selvimex.core.widget.ClickableSlidingDrawer.SLIDING_DRAWER_POPPED_ACTION".equals(action)) {
                setButtonMarginStandard();
                poiMapController.clearMapSelection();
            } else if ("com.selvimex.core.android.map.myvr.POI_CLICK".equals(action)) {
                SelvimexLog.debug("CORE_MAP_FRAGMENT", "POI_CLICK_BROADCAST_ACTION received");
                PoiClickOptions options = PoiClickOptions.readPoiOptionsFromIntent(intent);
                onPoiClick(options);
            } else if ("com.selvimex.core.android.launcher.BikeTrailsChangedBroadcast".equals(action)) {
                // Missing extra counts as disabled.
                boolean enabled = intent.getBooleanExtra("com.selvimex.core.android.map.myvr.BicycleEnabled", false);
                toggleBicycleLayer(enabled);
            } else if ("com.selvimex.core.android.routesearch.DISPLAY_ROUTE_POI_ON_MAP".equals(action)) {
                Waypoint waypoint = Waypoint.readWaypointFromIntent(intent);
                // The POI number defaults to -1 when absent. The waypoint's x is passed as
                // longitude and y as latitude.
                int index = intent.getIntExtra("com.selvimex.core.android.routesearch.ROUTE_POI_NUMBER_KEY", -1);
                moveToPosition(waypoint.getX(), waypoint.getY(), index);
            } else if ("com.selvimex.core.android.map.ClearRoute".equals(action)) {
                poiMapController.clearRouteGroups();
            } else if ("com.selvimex.core.android.poi.DisplayLongHoldPOI".equals(action)) {
                handleLongHold(intent);
            } else if ("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed"
                    .equals(action)) {
                // Results are loaded with false here and with true for DetailFragmentResumed
                // below. A zoom is attempted only for map searches or when the zoom flag is set,
                // and the search phrase is written back to the search bar in every case.
                List<? extends SearchResult> results = poiMapController.loadSearchResults(intent, false);
                boolean shouldZoom = SearchIntentExtras.getZoomToBoundingBox(intent);
                boolean isMapSearch = SearchIntentExtras.isMapSearch(intent);
                Location currentLocation = SearchIntentExtras.getLocation(intent);

                if (isMapSearch || shouldZoom) {
                    showSearchResults(results, shouldZoom, currentLocation);
                }
                String searchPhrase = SearchIntentExtras.getSearchPhrase(intent);
                searchBar.applyQuery(searchPhrase);
            } else if ("com.selvimex.core.android.controller.DetailFragmentResumed".equals(action)) {
                poiMapController.loadSearchResults(intent, true);
            } else if ("com.selvimex.core.android.poi.PoiDetailFragmentResumed".equals(action)) {
                // Hides the controls and the address while a POI detail is shown.
                setControlsVisible(false);
            } else if ("com.selvimex.core.android.poi.PoiDetailFragmentDetached".equals(action)) {
                // While the fragment is not added the intent is queued and replayed from
                // onActivityCreated; otherwise the controls fade in above the drawer if a sliding
                // fragment is visible, or at the standard margin if not.
                if (!isAdded()) {
                    pendingIntents.add(intent);
                } else if (isSlidingFragmentVisible()) {
                    fadeInAboveDrawer();
                } else {
                    fadeInControls(R.dimen.map_button_bottom_margin_standard);
                }
            }
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The search state is read before the action is checked, so every branch sees the same
            // value.
            int state = SearchStateExtras.getSearchState(intent);
            if ("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction".equals(action)) {
                // Only a finished search (state 1) with no error and the zoom flag set is passed
                // to the route selector.
                if (state == 1 && SearchStateExtras.hasNoError(intent)
                        && SearchIntentExtras.getZoomToBoundingBox(intent)) {
                    resultRouteSelector.dispatchIntent(intent);
                }
            } else if ("com.selvimex.core.android.search.ROUTE_SEARCH".equals(action)) {
                SelvimexLog.debug("CORE_MAP_FRAGMENT", "received broadcast: " + action + ", state was " + state);
                handleMapState(state);
            } else if ("com.selvimex.core.android.search.service.ReverseGeocodingService.REVERSE_GEOCODE_SEARCH".equals(action)
                    && !intent.getBooleanExtra("com.selvimex.core.android.poi.LongPressAction", false)) {
                streetAddressController.onLoadStateChanged(state);
            }
        }
    };

    /**
     * If the long-press POI is flagged visible, a marker is drawn at its waypoint; otherwise the
     * long-hold POI group is applied to the map instead.
     */
    private void handleLongHold(Intent intent) {
        Waypoint waypoint = Waypoint.readWaypointFromIntent(intent);
        if (intent.getBooleanExtra("com.selvimex.core.android.poi.LongPressPOIVisible", false)) {
            Location location = waypoint.toLocation();
            showLocation(location);
        } else {
            mapView.applyPoiGroup("PoiGroupLongHold");
        }
    }


    /**
     * Clears the current selection first so only the long-hold marker is shown.
     */
    public void showLocation(Location location) {
        poiMapController.clearMapSelection();
        String longHoldPoiJson = PoiIconJsonBuilder.longHoldJson(location);
        mapView.executeForAllComposites(longHoldPoiJson);
    }

    private void toggleBicycleLayer(boolean enabled) {
        boolean bicycleLayerEnabled = mapPreferences.isBicycleLayerEnabled();
        if (bicycleLayerEnabled == enabled) {
            mapPreferences.setBicycleLayerEnabled(enabled);
            applyBicycleLayer(enabled);
        }
    }

    /**
     * Bicycle layer uses layer id 4 and traffic layer id 8; both go through the same visibility
     * JSON.
     */
    private void applyBicycleLayer(boolean enabled) {
        final int bicycleLayer = 4;
        applyLayerVisibility(enabled, bicycleLayer);
    }

    private void applyTrafficLayer(boolean enabled) {
        final int trafficLayer = 8;
        applyLayerVisibility(enabled, trafficLayer);
        trafficConfigController.setEnabled(enabled);
    }

    /**
     * Builds a layer-visibility JSON command and sends it to every composite of the map view.
     */
    private void applyLayerVisibility(boolean visibility, int layerId) {
        String traffic = MyVrUtils.buildSetLayerVisibleJson(visibility, layerId);
        mapView.executeForAllComposites(traffic);
    }

    public MyvrMapView getMapView() {
        return mapView;
    }

    /**
     * Moves the camera to the point and draws a route icon there; the index argument is not used
     * beyond this overload.
     */
    private void moveToPosition(double longitude, double latitude, int zoomLevel) {
        moveToPosition(longitude, latitude);
    }

    /**
     * The camera moves first, then a route icon is placed at the same coordinates.
     */
    private void moveToPosition(double longitude, double latitude) {
        mapView.moveTo(longitude, latitude, false);
        LookupLocation position = new LookupLocation();
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        String routePoiJson = PoiIconJsonBuilder.routeIconJson(position);
        mapView.executeForAllComposites(routePoiJson);
    }

    /**
     * All route coordinates are sent as one JSON command so the polyline is drawn in a single
     * call.
     */
    private void showRouteWaypoints(List<RouteWaypoint> concatinatedCoordinates) {
        String waypointsJson = PoiIconJsonBuilder.waypointsToJson(concatinatedCoordinates);
        mapView.executeForAllComposites(waypointsJson);
    }

    private void showRouteStart(List<RouteWaypoint> concatinatedCoordinates) {
        LookupLocation startPosition = new LookupLocation();
        startPosition.setLatitude(concatinatedCoordinates.get(0).getY());
        startPosition.setLongitude(concatinatedCoordinates.get(0).getX());
        String startJson = PoiIconJsonBuilder.routeStartJson(startPosition);
        mapView.executeForAllComposites(startJson);
    }

    private void showRouteEnd(List<RouteWaypoint> concatinatedCoordinates) {
        int listSize = concatinatedCoordinates.size();
        LookupLocation endPosition = new LookupLocation();
        endPosition.setLatitude(concatinatedCoordinates.get(listSize - 1).getY());
        endPosition.setLongitude(concatinatedCoordinates.get(listSize - 1).getX());
        String endJson = PoiIconJsonBuilder.routeEndJson(endPosition);
        mapView.executeForAllComposites(endJson);
    }

    /**
     * Builds its LookupLocation the same way as the end marker, but sends it with the via JSON.
     */
    private void showRouteVia(RouteWaypoint viaCoordinate) {
        LookupLocation endPosition = new LookupLocation();
        endPosition.setLatitude(viaCoordinate.getY());
        endPosition.setLongitude(viaCoordinate.getX());
        String viaJson = PoiIconJsonBuilder.routeViaJson(endPosition);
        mapView.executeForAllComposites(viaJson);
    }

    /**
     * The JSON is built by the builder that was constructed with boundsFinder in onCreate.
     */
    private void showBoundingBox(DisplayBoundingBox boundingBox) {
        String boundingBoxJson = mapDisplayJsonBuilder.boundingBoxJson(boundingBox);
        mapView.executeForAllComposites(boundingBoxJson);
    }

    private void setupGestureDetector() {
        FragmentActivity activity = getActivity();
        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent event) {
                // Long presses are handled only when no pinch is in progress.
                if (!scaling) {
                    handleLongPress(event.getX(), event.getY());
                }
            }

            // Only records the tap; returning false leaves it unconsumed, and the flag listener
            // decides later whether it dismisses anything.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                singleTapPending = true;
                return false;
            }
        };
        GestureDetector gestureDetector = new GestureDetector(activity, gestureListener);
        mapView.setOnTouchListener(GestureTouchListener.create(gestureDetector));
    }

    /**
     * Feeds each touch event to the detector and returns whether the detector consumed it.
     */
    static boolean handleTouch(GestureDetector gestureDetector, View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Returns false without changes while a profile is active. Otherwise the current control
     * visibility is inverted: visible controls pass false and get hidden, hidden controls pass
     * true and get shown, and the result says whether a fragment or panel was handled.
     */
    boolean dismissSlidingFragments() {
        boolean found = false;

        MapActivity activity = (MapActivity) getActivity();
        if (activity.isProfileActive()) {
            found = false;
        } else {
            boolean controlsVisible = mapControls.getVisibility() == View.VISIBLE;
            boolean initialVisibility = !controlsVisible;
            boolean fragmentFound = dismissFragments(initialVisibility, activity);
            found = fragmentFound;
        }

        return found;
    }

    /**
     * Tries the activity back stack first, then a collapsed search panel; only those two cases
     * change visibility and return true. Example: back stack not handled, results shown and panel
     * COLLAPSED, controlsVisible true → controls and bar shown, showCurrentPanel(null) called,
     * returns true.
     */
    private boolean dismissFragments(boolean controlsVisible, MapActivity activity) {
        boolean found = true;
        if (activity.handleBackStack()) {
            applyControlsVisibility(controlsVisible);
        } else if (isPanelCollapsed(activity)) {
            applyControlsVisibility(controlsVisible);
            updatePanelState(controlsVisible, activity);
        } else {
            found = false;
        }
        return found;
    }

    /**
     * True only when search results are shown and the panel state is COLLAPSED.
     */
    private boolean isPanelCollapsed(MapActivity activity) {
        return activity.isSearchResultsShown()
                && activity.getSlidingPanelController().getPanelState() == PanelState.COLLAPSED;
    }

    /**
     * Showing controls brings back the current panel; hiding them calls showItemWithFlag with null
     * and false.
     */
    private void updatePanelState(boolean controlsVisible, MapActivity activity) {
        SlidingPanelController panelController = activity.getSlidingPanelController();
        if (controlsVisible) {
            panelController.showCurrentPanel(null);
        } else {
            panelController.showItemWithFlag(null, false);
        }
    }

    /**
     * Keeps the map controls and the activity's bar controller in step.
     */
    private void applyControlsVisibility(boolean visible) {
        setControlsVisible(visible);
        MapActivity activity = (MapActivity) getActivity();
        activity.getSelvimexBarController().setVisible(visible);
    }

    /**
     * Sends the touch point together with the panel's current index and state, so the handler can
     * take the open panel into account.
     */
    private void handleLongPress(float x, float y) {
        if (poiLongPressHandler == null) {
            poiLongPressHandler = new PoiLongPressHandler(this);
        }
        MapActivity activity = (MapActivity) getActivity();
        SlidingPanelController panelController = activity.getSlidingPanelController();
        poiLongPressHandler.handleLongPress(x, y, panelController.getCurrentIndex(), panelController.getPanelState());
    }

    PoiLongPressHandler poiLongPressHandler;

    public void setCameraChangeListener(CameraChangeListener cameraChangeListeners) {
        this.cameraChangeListener = cameraChangeListeners;
    }

    /**
     * The bounding-box command is executed before the camera-position command, on every composite.
     */
    @Override
    public void onConfigChanged(String cameraPositionJson, String loadBoundingBoxJson) {
        mapView.executeCommand(Native.ALL, loadBoundingBoxJson);
        mapView.executeCommand(Native.ALL, cameraPositionJson);
    }
}
