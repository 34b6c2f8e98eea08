/*
 * Hosts the main map screen. It builds and registers view controllers, connects the sliding menu,
 * search panel, floating search button and map fragment, and routes event-bus messages and local
 * broadcasts to them. Event subscribers come and go in paired lifecycle callbacks. The general,
 * monitor, profile and location handlers span create and destroy; the review handler and the
 * sticky session handler span start and stop; the local broadcast receiver spans resume and pause.
 * Back-stack checks look only at the name of the topmost entry.
 */
package com.selvimex.core.android.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.PreferencesIds;
import com.app.resources.ResourceBools;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.AnalyticsTracker;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.TrackingStateListener;
import com.selvimex.core.android.animation.HockeyAppUpdateFragment;
import com.selvimex.core.android.login.AuthUrls;
import com.selvimex.core.android.login.events.AuthErrorEvent;
import com.selvimex.core.android.login.events.AuthRefreshEvent;
import com.selvimex.core.android.login.events.LoginSuccessEvent;
import com.selvimex.core.android.login.events.LogoutEvent;
import com.selvimex.core.android.block.activity.BlockedCallerActivity;
import com.selvimex.core.android.block.event.BlockNotice;
import com.selvimex.core.android.controller.BackStackController;
import com.selvimex.core.android.controller.CookieDisclaimerController;
import com.selvimex.core.android.controller.EmmaSettingsController;
import com.selvimex.core.android.controller.EventStateHolder;
import com.selvimex.core.android.controller.FirstCameraChangeListener;
import com.selvimex.core.android.controller.MapCenterLocationTracker;
import com.selvimex.core.android.controller.MessageDialogController;
import com.selvimex.core.android.controller.PoiGroupSearchController;
import com.selvimex.core.android.intent.deeplink.DeeplinkController;
import com.selvimex.core.android.intent.deeplink.DeeplinkListener;
import com.selvimex.core.android.detail.deeplink.DeepLinkTarget;
import com.selvimex.core.android.events.BackStackPopEvent;
import com.selvimex.core.android.events.CloseMapFragmentEvent;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.PopMapFragmentEvent;
import com.selvimex.core.android.events.PostResetEvent;
import com.selvimex.core.android.events.RunnableFlag;
import com.selvimex.core.android.events.StringPair;
import com.selvimex.core.android.generic.SlidingRelativeLayout;
import com.selvimex.core.android.generic.state.StateFlags;
import com.selvimex.core.android.launcher.SlidingMenuFragment;
import com.selvimex.core.android.launcher.menu.LauncherController;
import com.selvimex.core.android.launcher.menu.LauncherSelectionController;
import com.selvimex.core.android.launcher.menu.MenuListController;
import com.selvimex.core.android.launcher.menu.SlidingMenuLayoutController;
import com.selvimex.core.android.logging.gemius.GemiusLoggingController;
import com.selvimex.core.android.logging.tns.TnsLoggingController;
import com.selvimex.core.android.lookup.NumberLookupController;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.overlay.IntroAnimator;
import com.selvimex.core.android.map.search.event.SelvimexIdEvent;
import com.selvimex.core.android.map.search.event.SocialHubIdsEvent;
import com.selvimex.core.android.map.search.facade.SearchFacade;
import com.selvimex.core.android.network.broadcast.SearchBroadcastController;
import com.selvimex.core.android.orm.DatabaseCleanupController;
import com.selvimex.core.android.slidingpanel.SlidingPanelController;
import com.selvimex.core.android.poi.holders.PoiVisibilityTracker;
import com.selvimex.core.android.review.activity.AbstractReviewActivity;
import com.selvimex.core.android.review.activity.ReviewEventHandler;
import com.selvimex.core.android.search.SearchListener;
import com.selvimex.core.android.search.controller.StatusBarController;
import com.selvimex.core.android.search.controller.SearchBar;
import com.selvimex.core.android.search.controller.SearchFloatingButtonController;
import com.selvimex.core.android.search.controller.SearchFragmentView;
import com.selvimex.core.android.search.controller.SearchResultController;
import com.selvimex.core.android.search.controller.SearchResultsController;
import com.selvimex.core.android.search.controller.SlidingDrawerLayoutController;
import com.selvimex.core.android.search.controller.SlidingSearchPanel;
import com.selvimex.core.android.search.events.SearchBarCollapseEvent;
import com.selvimex.core.android.search.results.SearchFragment;
import com.selvimex.core.android.search.detail.partials.QueryController;
import com.selvimex.core.android.searchapi.socialhub.util.SocialHubUtil;
import com.selvimex.core.android.util.DeviceUtils;
import com.selvimex.core.android.util.WindowUtils;
import com.selvimex.core.android.widget.scrollingsearch.PanelState;
import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;
import com.facebook.AppEventsLogger;
import com.getbase.floatingactionbutton.FloatingActionButton;

import javax.inject.Inject;

public class MapActivity extends AbstractReviewActivity implements FirstCameraChangeListener, DeeplinkListener, SearchPanelProvider, SearchListener {

    /**
     * Shared by both results controllers and the deeplink controller, so they put result data and
     * result fragments into the same containers.
     */
    public static final int resultDataContainerId = IdResources.result_data_container;
    public static final int resultFragmentContainerId = IdResources.result_fragment_container;

    private LauncherController launcherController;
    MenuListController launcherPresenter;
    SlidingMenuLayoutController slidingMenuController;
    private LauncherSelectionController launcherHeaderController;
    SearchFacade mapMarkerController;
    SlidingPanelController slidingPanelController;
    private EmmaSettingsController navigationController;
    private QueryController searchFragmentController;
    private SearchResultsController searchBarController;
    private SlidingSearchPanel selvimexBarController;
    private StatusBarController brandPanelController;
    private SlidingDrawerLayoutController searchPanelController;
    private PoiGroupSearchController resultsController;
    private SearchResultController resultsFragmentController;
    private CookieDisclaimerController panelController;
    private NumberLookupController lookupDialogHelper;
    private LookupSettings lookupController;
    private IntroAnimator mapViewController;

    /**
     * controller which monitors profile state
     */
    private EventStateHolder profileController;
    private MapCenterLocationTracker locationController;

    SearchFloatingButtonController floatingSearchButtonController;

    BackStackController backStackController;

    private PoiVisibilityTracker networkMonitor;

    private SearchFragment searchFragment;

    MessageDialogController detailController;

    /**
     * Injected at the start of onCreate. Here it is used for its enabled flag and for adding and
     * removing networkListener; events go through CoreApplication.getEventBus instead.
     */
    @Inject
    AnalyticsTracker eventBus;

    /**
     * events handler for authentication messages
     */
    private ReviewEventHandler reviewEventHandler = new ReviewEventHandler(this) {
        // These callbacks run only between onStart and onStop, where this handler is registered
        // and unregistered. Login, token refresh and logout each refresh the menu's login item.
        public void onEventMainThread(LoginSuccessEvent event) {
            launcherPresenter.updateLoginItem();
        }

        @Override
        public void onEventMainThread(AuthErrorEvent event) {
            // The base handling runs first, then the drawer closes.
            super.onEventMainThread(event);
            // close sliding menu
            slidingMenuController.closeDrawer(true);
        }

        @Override
        public void onEventMainThread(AuthRefreshEvent event) {
            super.onEventMainThread(event);
            // close sliding menu
            slidingMenuController.closeDrawer(true);
            launcherPresenter.updateLoginItem();
        }

        public void onEventMainThread(LogoutEvent event) {
            launcherPresenter.updateLoginItem();
        }

        public void onEventMainThread(SelvimexIdEvent event) {
            // Both id events are forwarded to the SearchFacade that is created near the end of
            // onCreate.
            mapMarkerController.searchInfoPage(event.selvimexId);
        }

        public void onEventMainThread(SocialHubIdsEvent event) {
            mapMarkerController.searchSocialHub(event.ids);
        }

        public void onEventMainThread(DeepLinkTarget event) {
            Intent intent = SocialHubUtil.getOpenFacebookIntent(CoreApplication.getAppContext(), event.value);
            startActivity(intent);
        }
    };

    /**
     * Registered at the start of onCreate and unregistered in onDestroy, so it receives events for
     * the whole life of the activity.
     */
    private EventSubscriber generalEventHandler = new EventSubscriber() {

        // The pop event and the back-stack event take the same path through popMapFragment.
        public void onEventMainThread(PopMapFragmentEvent event) {
            popMapFragment();
        }

        public void onEventMainThread(BackStackPopEvent event) {
            popMapFragment();
        }

        // primary and secondary show the button; primary alone calls onStart2; without primary the
        // button is hidden whatever secondary is.
        public void onEventMainThread(StateFlags event) {
            if (event.primary) {
                if (event.secondary) {
                    floatingSearchButtonController.setVisible(true);
                } else {
                    floatingSearchButtonController.onStart2();
                }
            } else {
                floatingSearchButtonController.setVisible(false);
            }
        }

        public void onEventMainThread(SearchBarCollapseEvent event) {
            slidingPanelController.setPanelVisible(event.visible, event.animated);
        }

        // Only a pair whose first value is null triggers back handling; any other pair is ignored
        // here.
        public void onEventMainThread(StringPair event) {
            if (event.getFirst() == null) {
                backStackController.handleBack();
            }
        }

        public void onEventMainThread(BlockNotice event) {
            // A block notice opens BlockedCallerActivity on top of the map.
            Intent intent = new Intent(MapActivity.this, BlockedCallerActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Registered as sticky in onStart. The event is removed after handling so that a later
     * registerSticky does not deliver the same close request again.
     */
    private EventSubscriber sessionEventHandler = new EventSubscriber() {
        public void onEventMainThread(CloseMapFragmentEvent event) {
            closeMapFragment();
            CoreApplication.getEventBus().removeStickyEvent(event);
        }
    };
    final void closeMapFragment() {
        popMapFragment();
    }

    /**
     * When the top entry is not MAP_FRAGMENT, this pops immediately down to the MAP_FRAGMENT
     * entry, which flag 0 keeps, and expands the sliding panel. When MAP_FRAGMENT is already on
     * top, nothing happens.
     */
    final void popMapFragment() {
        if (!handleBackStack()) {
            getSupportFragmentManager().popBackStackImmediate("MAP_FRAGMENT", 0);
            slidingPanelController.setPanelExpanded(true);
        }
    }

    /**
     * True only when the topmost back-stack entry is named MAP_FRAGMENT.
     */
    public boolean handleBackStack() {
        return hasBackStackEntryNamed("MAP_FRAGMENT");
    }

    /**
     * With an empty back stack the index is -1. An IndexOutOfBoundsException from that lookup
     * leaves backEntry null, so the result is false.
     */
    private boolean hasBackStackEntryNamed(String name) {
        FragmentManager manager = getSupportFragmentManager();
        int index = manager.getBackStackEntryCount() - 1;
        FragmentManager.BackStackEntry backEntry = null;
        try {
            backEntry = manager.getBackStackEntryAt(index);
        } catch (IndexOutOfBoundsException e) {
            // empty back stack
        }
        return backEntry != null && name.equals(backEntry.getName());
    }

    /**
     * Registered in onResume and unregistered in onPause. Any of the three action strings triggers
     * refreshMapContent; other actions are ignored.
     */
    private BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.selvimex.core.android.detail.fragment.PersonDetailFragment".equals(action)
                    || "com.selvimex.core.android.detail.fragment.CompanyDetailFragment".equals(action)
                    || "com.selvimex.core.android.search.fragment.SearchResultFragment.ShowOnMapAction".equals(action)) {
                refreshMapContent();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first because registerConnectivityListener, called later in this method,
        // reads eventBus.
        CoreApplication.getComponent().inject(this);

        CoreApplication.getEventBus().register(generalEventHandler);

        navigationController = new EmmaSettingsController(this);
        addController(navigationController);
        searchPanelController = new SlidingDrawerLayoutController(this);
        addController(searchPanelController);

        slidingMenuController = new SlidingMenuLayoutController(this);
        addController(slidingMenuController);
        launcherController = new LauncherController(this);
        addController(launcherController);
        launcherHeaderController = new LauncherSelectionController(this);
        addController(launcherHeaderController);
        launcherPresenter = new MenuListController(this);
        addController(launcherPresenter);

        searchBarController = new SearchResultsController(this);
        addController(searchBarController);
        searchFragmentController = new QueryController(this);
        addController(searchFragmentController);
        slidingMenuController = new SlidingMenuLayoutController(this);
        addController(slidingMenuController);
        panelController = new CookieDisclaimerController(this);
        addController(panelController);
        resultsController = new PoiGroupSearchController(this, resultDataContainerId, resultFragmentContainerId);
        addController(resultsController);
        networkMonitor = new PoiVisibilityTracker(false);
        CoreApplication.getEventBus().register(networkMonitor);
        profileController = new EventStateHolder();
        CoreApplication.getEventBus().register(profileController);
        resultsFragmentController = new SearchResultController(this, resultDataContainerId, resultFragmentContainerId);
        addController(resultsFragmentController);

        // Tablets get two extra logging controllers. The application-provided controller is added
        // as well when the tns_gallup_enabled boolean resource is true.
        if (DeviceUtils.isTablet(this)) {
            addController(new TnsLoggingController(this));
            addController(new GemiusLoggingController(this));
            if (getResources().getBoolean(ResourceBools.tns_gallup_enabled)) {
                addController(((CoreApplication) getApplication()).getController());
            }
        }

        addController(new SearchBroadcastController(this));
        addController(new DeeplinkController(this, resultDataContainerId, resultFragmentContainerId));
        addController(new DatabaseCleanupController(this));
        lookupDialogHelper = new NumberLookupController(this);
        addController(lookupDialogHelper);

        // The first group of controllers is added before the base onCreate runs. Views are looked
        // up only after setContentView, so later findViewById calls depend on map_activity_layout.
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.map_activity_layout);

        // With readAgain false, the developer settings defaults are written only when they have
        // not been applied before, so values the user changed stay as they are.
        PreferenceManager.setDefaultValues(this, PreferencesIds.developer_settings_preferences, false);

        launcherController.setDrawer(slidingMenuController.getDrawerLayout());
        initSlidingMenu();

        final SlidingUpPanelLayout panelLayout = (SlidingUpPanelLayout) findViewById(IdResources.sliding_layout);
        // The search panel is tied to the sliding-up layout and to the result data container id
        // used by the results controllers.
        searchPanelController.attachPanel(panelLayout, resultDataContainerId);

        slidingPanelController = new SlidingPanelController(this);
        addController(slidingPanelController);
        backStackController = new BackStackController(getSupportFragmentManager());

        selvimexBarController = new SlidingSearchPanel(getApplicationContext(),
                (SlidingRelativeLayout) findViewById(IdResources.selvimex_bar_container), savedInstanceState);
        addController(selvimexBarController);

        View introScreen = findViewById(IdResources.intro_screen);
        // API 19 and later get a StatusBarController for the brand panel. The same level, KITKAT,
        // gates the translucent status bar in setupWindowTransparency.
        if (Build.VERSION.SDK_INT >= 19) {
            brandPanelController = new StatusBarController(getApplicationContext(),
                    findViewById(IdResources.brand_panel_container), savedInstanceState);
            addController(brandPanelController);
        } else {
            // Before API 19 the intro screen is moved up by the status bar height.
            adjustTopMargin(introScreen);
        }

        // The intro is scheduled now and played later from onFirstCameraChange, once the map
        // camera first moves.
        mapViewController = new IntroAnimator(introScreen, true);
        mapViewController.scheduleIntro();

        // floating search button events handling
        floatingSearchButtonController = new SearchFloatingButtonController(CoreApplication.getAppContext(),
                (FloatingActionButton) findViewById(IdResources.floating_search_button), savedInstanceState);
        floatingSearchButtonController.setSearchView(this);
        addController(floatingSearchButtonController);

        // On a fresh start the fragments are created; on recreation they are found by container id
        // and rebound. Both branches create locationController, which the statement after this
        // block dereferences.
        if (savedInstanceState == null) {
            SlidingMenuFragment.newInstance(this, false);
            initSearchFragment();
            attachMapFragment();
            showSettingsFragment();
        } else {
            searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(IdResources.search_fragment_container);
            bindSearchFragment();
            MapFragment fragment = (MapFragment) getSupportFragmentManager().findFragmentById(IdResources.map_fragment_container);
            initLocationController(fragment);
        }
        locationController.setListener(slidingPanelController);

        addLauncherView();
        lookupController = new LookupSettings(getApplicationContext());
        mapMarkerController = new SearchFacade();

        registerConnectivityListener();
        setupWindowTransparency();
        // Assigned at the end of onCreate; onSearchChanged uses it to track expanded-panel
        // searches.
        floatingSearchTracker = new FloatingSearchTracker(this);
    }

    private void adjustTopMargin(View introScreen) {
        // Negative status bar height: for example, a status bar 48 px high gives a top margin of
        // -48.
        int shift = - WindowUtils.getStatusBarHeight(this);
        ((RelativeLayout.LayoutParams) introScreen.getLayoutParams()).setMargins(0, shift, 0, 0);
    }

    private void attachMapFragment() {
        MapFragment fragment = MapFragment.show(this);
        initLocationController(fragment);
    }

    private void setupWindowTransparency() {
        // Draw the map view under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();

            WindowManager.LayoutParams attributes = w.getAttributes();
            // The flag is OR-ed in so the window's other flags stay set.
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(attributes);

            // Apply the status bar top margin to the search bar container.
            WindowUtils.applyStatusBarTopMargin(findViewById(IdResources.selvimex_bar_container), this);
        }
    }

    private void initSearchFragment() {
        searchFragment = SearchFragment.show(this, IdResources.search_fragment_container);
        bindSearchFragment();
    }

    /**
     * Shared by the fresh and restored paths, so the query controller always targets the current
     * searchFragment instance.
     */
    private void bindSearchFragment() {
        searchFragmentController.setSearchView(searchFragment);
    }

    /**
     * The tracker listens to camera changes of the given fragment and to the event bus; onDestroy
     * unregisters it from the bus.
     */
    private void initLocationController(MapFragment fragment) {
        locationController = new MapCenterLocationTracker(this);
        fragment.setCameraChangeListener(locationController);
        CoreApplication.getEventBus().register(locationController);
    }

    @Override
    protected void onStart() {
        // The review handler registers before the base onStart, and the sticky session handler
        // after it. onStop mirrors this order, so a sticky close request is handled only after the
        // base start.
        CoreApplication.getEventBus().register(reviewEventHandler);
        // Uses the searchFragment set in onCreate, whether it was created fresh or found after
        // recreation.
        panelController.setTargetFragment(searchFragment);
        super.onStart();
        CoreApplication.getEventBus().registerSticky(sessionEventHandler);
    }

    private void addLauncherView() {
        ViewGroup launcherContainer = (ViewGroup) findViewById(IdResources.launcher_container);
        launcherContainer.addView(launcherController.getView());
    }

    public LauncherController getLauncherController() {
        return launcherController;
    }

    public SlidingSearchPanel getSelvimexBarController() {
        return selvimexBarController;
    }

    public MenuListController getLauncherPresenter() {
        return launcherPresenter;
    }

    @Override
    public SearchFragmentView getSearchPanel() {
        return searchPanelController;
    }

    public SlidingPanelController getSlidingPanelController() {
        return slidingPanelController;
    }

    public SearchBar getSearchResultsState() {
        return searchFragment.getSearchTextController();
    }

    public BackStackController getBackStackController() {
        return backStackController;
    }

    public LauncherSelectionController getLauncherHeaderController() {
        return launcherHeaderController;
    }

    /**
     * The map center as tracked by locationController from camera changes.
     */
    public Location getCurrentLocation() {
        return locationController.getCenterLocation();
    }

    @Override
    public void onDestroy() {
        // Removes networkListener and undoes each bus registration made in onCreate before the
        // base teardown runs.
        eventBus.removeListener(networkListener);
        CoreApplication.getEventBus().unregister(generalEventHandler);
        CoreApplication.getEventBus().unregister(networkMonitor);
        CoreApplication.getEventBus().unregister(profileController);
        CoreApplication.getEventBus().unregister(locationController);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterLocalReceiver();
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onStop() {
        CoreApplication.getEventBus().unregister(reviewEventHandler);
        super.onStop();
        CoreApplication.getEventBus().unregister(sessionEventHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this, getString(ResourceIds.facebook_app_id));
        // The dialog shows when the first-run flag is set or no decision is stored. The first-run
        // flag is then cleared, so on later resumes only a missing decision can show the dialog
        // again.
        if (lookupController.isFirstRunUpdated() || !lookupController.isDecisionMade()) {
            lookupDialogHelper.showDialog(getFragmentManager());
            lookupController.setFirstRunUpdated(false);
        }
        registerLocalReceiver();

        // Search state and map view are handed over again on each resume. The map fragment is
        // looked up by container id each time rather than kept in a field.
        locationController.setSearchState(getSearchResultsState());
        final MapFragment mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(IdResources.map_fragment_container);
        locationController.setMapView(mapFragment.mapView);


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void registerLocalReceiver() {
        IntentFilter filter = new IntentFilter();

        // These three actions are the same strings that localBroadcastReceiver compares against.
        filter.addAction("com.selvimex.core.android.detail.fragment.PersonDetailFragment");
        filter.addAction("com.selvimex.core.android.detail.fragment.CompanyDetailFragment");
        filter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ShowOnMapAction");

        LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, filter);
    }

    private void unregisterLocalReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
    }

    public void refreshMapContent() {
    }

    @Override
    protected boolean handleBack() {
        boolean handled = false;

        if (slidingMenuController.isSlidingMenuOpen()) {
            handled = launcherController.handleBackPressed();
        }
        if (!handled) {
            handled = isSearchFragmentActive();
        }
        if (!handled) {
            handled = hasNoPendingBack();
        }
        return handled;
    }

    private boolean isSearchFragmentActive() {
        // Looks the search fragment up by tag and reports its isBusy state.
        return ((SearchFragment) getSupportFragmentManager().findFragmentByTag("android.content.BroadcastReceiver.SearchFragment"))
                .isBusy();
    }

    private boolean hasNoPendingBack() {
        return false;
    }

    private void initSlidingMenu() {
        slidingMenuController.initDrawer();

        ViewGroup launcherContent = (ViewGroup) findViewById(IdResources.sliding_menu_container);
        View v = slidingMenuController.getView();
        launcherContent.addView(v);
    }

    private void showSettingsFragment() {
        HockeyAppUpdateFragment.add(getSupportFragmentManager());
    }

    @Override
    public void onFirstCameraChange() {
        mapViewController.playIntroDelayed();
    }

    @Override
    public void onDeeplinkSearch(String queryText) {
        searchFragmentController.setQuery(queryText);
    }

    public boolean isMapOrSearchActive() {
        // True when the visibility tracker reports visible or when isPoiDetailVisible returns
        // true.
        return networkMonitor.isVisible() || isPoiDetailVisible();
    }

    /**
     * Keeps detailController in step with tracking. A change to visible creates and adds a new
     * MessageDialogController; a change to hidden removes the current instance.
     */
    private TrackingStateListener networkListener = new TrackingStateListener() {
        @Override
        public void onTrackingChanged(boolean visible) {
            if (visible) {
                initEventController();
            } else {
                removeController(detailController);
            }
        }
    };

    private FloatingSearchTracker floatingSearchTracker;

    @Override
    public void onSearchChanged() {
        // Only with the panel EXPANDED does a search change post RunnableFlag(true) and log the
        // floating search event; other panel states are ignored.
        final PanelState panelState = slidingPanelController.getPanelState();
        if (panelState == PanelState.EXPANDED) {
            CoreApplication.getEventBus().post(new RunnableFlag(true));
            floatingSearchTracker.trackFloatingSearch();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // PostResetEvent is posted after the base back handling, on every back press.
        CoreApplication.getEventBus().post(new PostResetEvent());
    }

    public boolean isProfileActive() {
        return profileController.isReady();
    }

    public boolean isSearchResultsShown() {
        // Like handleBackStack, this checks only the name of the topmost back-stack entry.
        return hasBackStackEntryNamed("com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT");
    }

    @Override
    protected String getSelvimexId() {
        return AuthUrls.getMapUrl();
    }

    private void registerConnectivityListener() {
        // An already enabled tracker adds the dialog controller at once, so the state at startup
        // is covered without waiting for a change callback.
        if (eventBus.isEnabled()) {
            initEventController();
        }

        eventBus.addListener(networkListener);
    }

    final void initEventController() {
        // Each call builds a new controller and replaces the reference that networkListener later
        // removes.
        detailController = new MessageDialogController(this);
        addController(detailController);
    }

}
