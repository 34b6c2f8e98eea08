/*
 * Base for detail pages. It reads a search database id, a record id and an optional location from
 * the fragment arguments or saved state, and sizes the bottom panel from them. In onCreate it
 * registers the street-view controller, the panel controller and the map page as child
 * controllers; onCreateView then inflates and binds the layout. Subclasses fill text, phone lists,
 * navigation and street-view blocks through the protected helpers. The page reaches the rest of
 * the app by posting events on the application event bus and by sending broadcasts, and it
 * registers a receiver between onResume and onPause. Work that needs settings waits in
 * pendingRunnables while settings is null.
 */
package com.selvimex.core.android.detail.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.resources.DimenIds;
import com.app.resources.DrawableIds;
import com.app.resources.IdResources;
import com.app.resources.IntegerIds;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.contact.ContactInserter;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.controller.SearchResultBroadcaster;
import com.selvimex.core.android.detail.DetailItem;
import com.selvimex.core.android.detail.DetailLabel;
import com.selvimex.core.android.detail.DividerDrawable;
import com.selvimex.core.android.detail.util.DetailLinkBuilder;
import com.selvimex.core.android.detail.util.StreetViewUrls;
import com.selvimex.core.android.detail.adapter.ItemData;
import com.selvimex.core.android.detail.animation.DetailViewSwitcher;
import com.selvimex.core.android.detail.fragment.tracking.DetailPanelController;
import com.selvimex.core.android.detail.map.MapLoadCallback;
import com.selvimex.core.android.detail.model.ContactDetail;
import com.selvimex.core.android.events.CallbackFlag;
import com.selvimex.core.android.events.ClearEvent;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.NameHolder;
import com.selvimex.core.android.events.ResetEvent;
import com.selvimex.core.android.events.TargetFlag;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.generic.TileMath;
import com.selvimex.core.android.generic.state.StateFlags;
import com.selvimex.core.android.location.LocationServiceConnector;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.map.myvr.model.PoiClickOptions;
import com.selvimex.core.android.map.streetview.StreetViewActivity;
import com.selvimex.core.android.map.streetview.StreetViewCallback;
import com.selvimex.core.android.map.streetview.StreetViewController;
import com.selvimex.core.android.pagefragment.MapPageFragment;
import com.selvimex.core.android.poi.PoiLabel;
import com.selvimex.core.android.poi.PoiLocationData;
import com.selvimex.core.android.poi.PoiLocationDataBuilder;
import com.selvimex.core.android.routesearch.RouteSearchFragment;
import com.selvimex.core.android.errors.ConfigException;
import com.selvimex.core.android.search.events.SearchCompletedEvent;
import com.selvimex.core.android.search.service.HafasLocationSearchService;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.searchapi.generic.model.StreetViewDetails;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.ContactShare;
import com.selvimex.core.android.util.DisclaimerDialog;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.NDriveUtils;
import com.selvimex.core.android.util.PhoneUtils;
import com.selvimex.core.android.widget.DetailListView;
import com.selvimex.core.android.widget.StatMapView;
import com.selvimex.core.android.widget.scroll.ScrollActionListener;
import com.selvimex.core.android.widget.scroll.ScrollViewScrollTracker;
import com.selvimex.core.android.widget.scrollingsearch.OverScrollView;
import com.google.i18n.phonenumbers.NumberParseException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import org.apache.commons.lang3.StringUtils;

/**
 * Base fragment for detail fragments
 *
 */
public abstract class DetailFragmentBase extends SearchResultBroadcaster implements StreetViewCallback, ScrollActionListener {

    /**
     * Created by ensurePanel only when initAdapter left it null. The street-view click expands it,
     * navigation closes it and route search minimizes it.
     */
    public DetailPanelController panelController;
    /**
     * Null until assigned from outside this class. runWhenReady runs tasks at once only while this
     * is non-null and otherwise queues them.
     */
    public Settings settings;
    /**
     * Created in onCreate and unbound in onStop.
     */
    public LocationServiceConnector locationConnector;
    protected MapPageFragment mapPage;
    protected CoreSearchQueryHelper queryHelper;
    protected OverScrollView scrollView;
    protected DetailViewSwitcher viewSwitcher;
    /**
     * Pixel height of the panel. onCreate picks one of two dimensions and hands it to the
     * MapPageFragment constructor. refreshPanel may later replace it with the measured block
     * height.
     */
    protected int panelHeight;
    /**
     * Id of the search this detail came from, read from saved state or arguments. It is 0 when the
     * key is absent, and hasSearchDbId counts only values above 0 as present.
     */
    protected long searchDbId;
    /**
     * Tasks deferred by runWhenReady while settings is null, kept in arrival order.
     */
    protected Queue<Runnable> pendingRunnables = new ArrayDeque<Runnable>();
    protected DetailLinkBuilder linkBuilder;
    protected LayoutInflater inflater;
    protected View contentView;
    protected View retryContainer;
    protected View fragmentContainer;
    protected View progressContainer;
    public boolean internationalFormat = false;
    /**
     * Records which of the two panel heights onCreate chose.
     */
    boolean locationAvailable;
    boolean longHold;
    /**
     * Set by setCurrentLocation. Navigation, the street-view lookup and the street-view details
     * all read it.
     */
    Location currentLocation;
    boolean initialized = false;
    private TextView companyNameView;
    private TextView addressStreetView;
    private TextView addressCityView;
    /**
     * startupTask goes to runWhenReady from onCreate. locationTask goes there from
     * setCurrentLocation, only when the location has non-zero coordinates.
     */
    private Runnable startupTask = new LinkBuilderInitializer(this);
    private Runnable locationTask = new RouteChecker(this);
    /**
     * Registered for three broadcast actions in onResume and unregistered in onPause.
     */
    private BroadcastReceiver searchReceiver = new NearbySearchReceiver(this);
    /**
     * stickyListener is registered from onCreateView to onDestroyView, busListener from onStart to
     * onStop.
     */
    private EventSubscriber stickyListener = new SettingsEventSubscriber(this);
    private EventSubscriber busListener = new FragmentEventSubscriber(this);
    private ImageView streetViewImage;
    private StatMapView aerialView;
    private StreetViewController mStreetViewController;
    private View streetViewBlock;
    /**
     * Set by applyLocation when the map presenter does not exist yet. onActivityCreated then posts
     * the detail item and clears the flag.
     */
    private boolean pendingPostDetail;
    /**
     * Set once the panel has shown the detail; FragmentEventSubscriber ignores panel events until
     * then.
     */
    boolean detailReady;
    /**
     * Cleared by selectPoi before it broadcasts a POI click.
     */
    boolean collapseToPoi;
    boolean routeRequested;
    /**
     * Set by onPanelCollapsing.
     */
    boolean isMapShown;

    /**
     * When the the user scroll to the top of the {@link com.selvimex.core.android.widget.scrollingsearch.OverScrollView}
     */
    @Override
    public void onScrollUp() {
        SelvimexLog.debug("CORE_DETAIL_FRAGMENT_BASE", "OverScrollView onScrollTop event");
        // The three scroll callbacks differ only in the two flags they post: up posts (true,
        // true), down posts (false, true) and settled posts (true, false).
        CoreApplication.getEventBus().post(new StateFlags(true, true));
    }

    /**
     * When the the user scroll to the bottom of the {@link com.selvimex.core.android.widget.scrollingsearch.OverScrollView}
     */
    @Override
    public void onScrollDown() {
        SelvimexLog.debug("CORE_DETAIL_FRAGMENT_BASE", "OverScrollView onScrollBottom event");
        CoreApplication.getEventBus().post(new StateFlags(false, true));
    }

    /**
     * When the {@link com.selvimex.core.android.widget.scrollingsearch.OverScrollView} is finished with scroll animation
     */
    @Override
    public void onSettled() {
        SelvimexLog.debug("CORE_DETAIL_FRAGMENT_BASE", "OverScrollView onScrollFinished event");
        CoreApplication.getEventBus().post(new StateFlags(true, false));
    }

    /**
     * The search id is read first because the panel height depends on it. The taller
     * location-available height is used only when there is a location argument, a positive search
     * id and isSplatter returns false. Child controllers are added before super.onCreate: street
     * view first, then the panel, then the map page built with the chosen height.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state takes precedence over arguments, so a recreated fragment keeps its id. Both
        // paths use the key that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            searchDbId = readDbId(savedInstanceState);
        } else {
            searchDbId = readDbId(getArguments());
        }
        if (getLocation() != null && hasSearchDbId() && !isSplatter()) {
            panelHeight = CoreApplication
                    .getAppContext()
                    .getResources()
                    .getDimensionPixelSize
                            (DimenIds.detail_panel_height_when_location_available);
            locationAvailable = true;
        } else {
            panelHeight = CoreApplication
                    .getAppContext()
                    .getResources()
                    .getDimensionPixelSize
                            (DimenIds.detail_panel_height_when_location_unavailable);
            locationAvailable = false;
        }
        // This helper is closed in onDestroy.
        queryHelper = CoreSearchQueryHelper.getQueryHelper(getActivity());

        mStreetViewController = new StreetViewController(getActivity());
        addController(mStreetViewController);
        initAdapter();
        // Must follow initAdapter, which may already have set panelController. Only a missing
        // controller is replaced with a default one.
        ensurePanel();
        // Built after panelHeight is settled because the map page receives that height and panel
        // index 1.
        mapPage = new MapPageFragment(getActivity(), 1, panelHeight);
        addController(mapPage);

        super.onCreate(savedInstanceState);

        locationConnector = new LocationServiceConnector(CoreApplication.getAppContext());
        // Runs the link-builder setup immediately if settings is already present; otherwise it is
        // queued.
        runWhenReady(startupTask);
    }

    /**
     * Creates a default DetailPanelController and registers it only when none exists, so repeated
     * calls keep a single instance.
     */
    protected void ensurePanel() {
        if (panelController == null) {
            panelController = new DetailPanelController(getActivity(), null, null, null);
            addController(panelController);
        }
    }

    /**
     * Order matters here. Dividers and the scroll listener are set up first, and bindViews must
     * run before the view switcher is built, because the switcher takes the three containers that
     * bindViews looks up. The sticky subscriber registered here is unregistered in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        CoreApplication.getEventBus().registerSticky(stickyListener);
        this.inflater = inflater;

        contentView = inflater.inflate(getLayoutId(), null);
        setupDividers(contentView);
        setupScrollListener(contentView);
        bindViews(contentView);
        viewSwitcher = new DetailViewSwitcher(progressContainer, fragmentContainer, retryContainer);
        // The map page was created in onCreate before any view existed, so it receives the content
        // view only now.
        mapPage.setContentView(contentView);
        return contentView;
    }

    /**
     * Caches the views used by the text setters, street-view code and view switcher. An id missing
     * from the layout leaves its field null.
     */
    private void bindViews(View contentView) {
        companyNameView = (TextView) contentView.findViewById(IdResources.company_name);
        addressStreetView = (TextView) contentView.findViewById(IdResources.company_address_street);
        addressCityView = (TextView) contentView.findViewById(IdResources.company_address_city);
        streetViewBlock = contentView.findViewById(IdResources.detail_street_view_block);
        streetViewImage = (ImageView) contentView.findViewById(IdResources.detail_street_view_image);
        scrollView = (OverScrollView) contentView.findViewById(IdResources.detailScrollView);
        aerialView = (StatMapView) contentView.findViewById(IdResources.item_aerial_view);
        progressContainer = contentView.findViewById(IdResources.detail_progress_container);
        fragmentContainer = contentView.findViewById(IdResources.detail_fragment_container);
        retryContainer = contentView.findViewById(IdResources.detail_retry_message_container);
    }

    /**
     * Set up divider drawables
     */
    private void setupDividers(View contentView) {
        // The cast requires the layout to use a LinearLayout for this container, since only
        // LinearLayout has setDividerDrawable.
        LinearLayout fragmentContainer = (LinearLayout) contentView.findViewById(IdResources.detail_fragment_container);
        fragmentContainer.setDividerDrawable(new DividerDrawable());
    }

    /**
     * Add {@link ScrollActionListener ScrollActionListener} to {@link com.selvimex.core.android.widget.scrollingsearch.OverScrollView}
     *
     * @param contentView {@link android.view.View} containing {@link com.selvimex.core.android.widget.scrollingsearch.OverScrollView}
     */
    private void setupScrollListener(View contentView) {
        OverScrollView detailListView = (OverScrollView) contentView.findViewById(IdResources.detailScrollView);
        // The tracker is given this fragment as its ScrollActionListener, whose three callbacks
        // post StateFlags on the event bus.
        detailListView.setScrollViewScrollListener(new ScrollViewScrollTracker(detailListView, this));
    }

    /**
     * Registers the receiver and broadcasts the resume with the current search id. The detail item
     * is posted here only for pages opened from a search. Pages without a search id go through
     * restoreLocation instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerSearchReceiver();
        broadcastSearch("com.selvimex.core.android.controller.DetailFragmentResumed",
                searchDbId,
                false,
                null);
        if (hasSearchDbId()) {
            postDetailItem();
        }
        restoreLocation();
    }

    /**
     * Applies the location argument, labelled with the record id, only when there is no search id.
     * With a search id, onResume has already posted the item.
     */
    private void restoreLocation() {
        Location location = getLocation();
        if (!hasSearchDbId() && location != null) {
            applyLocation(location, getRecordId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        CoreApplication.getEventBus().register(busListener);
    }

    /**
     * Completes a detail post that applyLocation deferred because the map presenter did not yet
     * exist. The flag is cleared whether or not it was set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pendingPostDetail) {
            postDetailItem();
        }
        pendingPostDetail = false;
    }

    /**
     * Re-measures the detail block and moves the map page to that height when there is no location
     * argument, no search id, or shouldRemeasure returns true. Otherwise the height from onCreate
     * stays. Panel index 1 is shown in every case.
     */
    protected void refreshPanel() {
        if ((getLocation() == null || !hasSearchDbId()) || shouldRemeasure()) {
            panelHeight = measureBlockHeight();
            mapPage.selectPage(panelHeight);
        }

        mapPage.getMapPresenter().showPanelForIndex(1, null);
    }

    /**
     * Measuring with UNSPECIFIED in both directions gives the block's natural height with no
     * parent limit. getRootView must already contain the detailBlock view.
     */
    protected int measureBlockHeight() {
        int height;
        View block = getRootView().findViewById(IdResources.detailBlock);
        block.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        height = block.getMeasuredHeight();
        return height;
    }

    /**
     * Root that the helpers search for view ids. Its measured width also sets the street-view
     * image width.
     */
    public abstract View getRootView();

    /**
     * Undoes onStart's bus registration and releases the location connector created in onCreate.
     */
    @Override
    public void onStop() {
        super.onStop();
        locationConnector.unbind();
        CoreApplication.getEventBus().unregister(busListener);
    }

    /**
     * Writes the search id under the key readDbId reads, so onCreate can restore it on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(
                "com.selvimex.core.android.detail.fragment.company_detail_search_db_id",
                searchDbId
        );
    }

    /**
     * Listens for three actions with priority 1. The receiver is registered on the activity, and
     * unregisterSearchReceiver removes it in onPause.
     */
    private void registerSearchReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.search.service.StreetViewLookupService.STREET_VIEW_LOOKUP_SERVICE");
        filter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        filter.addAction("com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION");
        filter.setPriority(1);
        getActivity().registerReceiver(searchReceiver, filter);
    }

    private void unregisterSearchReceiver() {
        getActivity().unregisterReceiver(searchReceiver);
    }

    /**
     * Posts a DetailItem built from the location argument, labelled with the record id and keyed
     * by the POI group. It then broadcasts the same location, shifted for the panel. Without a
     * location argument nothing is sent.
     */
    protected void postDetailItem() {
        Location location = getLocation();
        if (location != null) {
            PoiLocationDataBuilder builder = new PoiLocationDataBuilder();
            builder.withLabel(getRecordId()).withLocation(location).withKey(getPoiGroup());
            PoiLocationData data = builder.build();
            CoreApplication.getEventBus().post(new DetailItem(data));
            broadcastLocation(getLocation());
        }
    }

    /**
     * Shows the street-view block and the navigation row only when currentLocation has non-zero
     * coordinates. The row's click closes the panel and navigates to currentLocation.
     */
    void setupNavigationBlock() {
        if (LocationUtils.hasNonZeroCoordinates(currentLocation)) {
            streetViewBlock.setVisibility(View.VISIBLE);
            RelativeLayout navigateBlock = (RelativeLayout) getRootView().findViewById(IdResources.outsource_navigate);
            navigateBlock.setVisibility(View.VISIBLE);
            navigateBlock.setBackgroundResource(DrawableIds.detail_row_background);
            navigateBlock.setOnClickListener(this::onNavigateClick);
            ImageView navigateIcon = (ImageView) navigateBlock.findViewById(IdResources.item_action_btn);
            navigateIcon.setImageResource(DrawableIds.infopage_ndrive_navigation);
            TextView navigateText = (TextView) navigateBlock.findViewById(IdResources.item_main_text);
            navigateText.setText(getString(ResourceIds.ndrive_start_navigation));
        }
    }

    void onNavigateClick(View unused) {
        startNavigation();
    }

    /**
     * Closes the panel first, then passes currentLocation's latitude and longitude to NDriveUtils.
     */
    private void startNavigation() {
        panelController.closePanel();
        NDriveUtils.navigateTo(getActivity(), currentLocation.getLatitude(), currentLocation.getLongitude());
    }

    /**
     * Starts StreetViewActivity with the record id and the street-view details as intent extras.
     */
    private void openStreetView(StreetViewDetails streetViewLocation) {
        Intent intent = new Intent(getActivity(), StreetViewActivity.class);
        SearchIntentExtras.putSelvimexId(intent, getRecordId());
        intent.putExtra("com.selvimex.core.android.searchapi.generic.model.StreetViewLocation.STREET_VIEW_LOCATION_INTENT_KEY",
                streetViewLocation);
        startActivity(intent);
    }

    /**
     * Reveals the save/share container and wires the save button. onDetailsPopulated calls this
     * together with enableShare.
     */
    protected void showSaveToContacts() {
        getRootView().findViewById(IdResources.share_save_btn_container).setVisibility(View.VISIBLE);
        contentView.findViewById(IdResources.infopage_save_to_contacts_btn).setOnClickListener(this::onSaveContactClick);
    }

    void onSaveContactClick(View unused) {
        saveContact();
    }

    public void enableShare() {
        View shareBtnContainer = contentView.findViewById(IdResources.infopage_share_details_btn);
        shareBtnContainer.setEnabled(true);
        shareBtnContainer.setOnClickListener(this::onShareClick);
    }

    void onShareClick(View unused) {
        shareContact();
    }

    /**
     * getContact is called at click time, so the subclass must have its data ready before the
     * button can be pressed.
     */
    private void saveContact() {
        Contact contact = getContact();
        new ContactInserter().insertContact(contact);
    }

    protected abstract Contact getContact();

    /**
     * Mirrors onResume: unregisters the receiver, then sends a local paused broadcast.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterSearchReceiver();
        sendPausedBroadcast();
    }

    /**
     * Passes onCompletion as the callback of showItemWithFlag, so the ready steps run only when
     * the map presenter calls it back.
     */
    @Override
    public void handle(Completion completion) {
        mapPage.getMapPresenter().showItemWithFlag(() -> onCompletion(completion), true);
    }

    /**
     * Sets detailReady first. For pages not opened from a POI, it then posts the label and a
     * ResetEvent. Next it zooms the map to the search's bounding box and posts
     * SearchCompletedEvent when there is no search id. Last, it calls the given completion unless
     * that is null.
     */
    void onCompletion(Completion completion) {
        detailReady = true;
        if (!isLaunchedFromPoi()) {
            postDetailLabel();
            CoreApplication.getEventBus().post(new ResetEvent());
        }
        zoomMapToBoundingBox();
        if (!hasSearchDbId()) {
            CoreApplication.getEventBus().post(new SearchCompletedEvent());
        }
        if (completion != null) {
            completion.onDone();
        }
    }

    /**
     * Posts a label for the POI group only when a location argument exists. A ClearEvent follows
     * only for pages that were not opened from a search.
     */
    protected void postDetailLabel() {
        if (hasLocationArgument()) {
            CoreApplication.getEventBus().post(new DetailLabel(getPoiGroup()));
            if (!hasSearchDbId()) {
                CoreApplication.getEventBus().post(new ClearEvent());
            }
        }
    }

    protected abstract String getPoiGroup();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the query helper obtained in onCreate.
        queryHelper.close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CoreApplication.getEventBus().unregister(stickyListener);
    }

    public abstract void setupViews();

    public abstract void setupListeners();

    /**
     * Hook called by showUserGeneratedData after the holder becomes visible; it does nothing by
     * default.
     */
    protected void onUserGeneratedDataShown(){
    }

    /**
     * Builds street-view details from the result, the fragment id, POI label, group and
     * currentLocation. The block and image are shown only while the fragment is visible and the
     * details are valid. A null result, or a ConfigException while building, leaves the block
     * untouched.
     */
    @Override
    public void onResult(StreetViewResponseResult result) {
        if (result != null) {
            try {
                StreetViewDetails location = new StreetViewDetails(result, getId(), getPoiLabel().getPoiLabel(), getPoiGroup(), currentLocation);
                if (isVisible()) {
                    if (location.isValid()) {
                        View.OnClickListener clickListener = view -> onStreetViewClick(location, view);
                        showStreetViewBlock(clickListener);
                        showStreetViewImage(result.getUrl(), currentLocation);
                    }
                }
            } catch (ConfigException ce) {
            }
        }
    }

    /**
     * Expands a visible panel before opening the street-view activity.
     */
    void onStreetViewClick(StreetViewDetails location, View unused) {
        if (isPanelVisible()) {
            panelController.expandPanel();
        }
        openStreetView(location);
    }

    protected abstract boolean isPanelVisible();

    /**
     * Shows the block, the image with its click listener and the street-view icon.
     */
    protected void showStreetViewBlock(View.OnClickListener clickListener) {
        streetViewBlock.setVisibility(View.VISIBLE);
        streetViewImage.setVisibility(View.VISIBLE);
        streetViewImage.setOnClickListener(clickListener);
        getRootView().findViewById(IdResources.detail_street_view_icon).setVisibility(View.VISIBLE);
    }

    /**
     * The image URL needs the root's measured width, so the load waits for layout unless the root
     * is already laid out.
     */
    protected void showStreetViewImage(String panoId, Location location) {
        streetViewImage.setVisibility(View.VISIBLE);
        // The SDK check comes first because View.isLaidOut exists only from API 19.
        if (Build.VERSION.SDK_INT > 18 && getRootView().isLaidOut()) {
            loadStreetViewImage(panoId, location);
        } else {
            // Wait for layout so the image size can be measured
            ViewTreeObserver vto = getRootView().getViewTreeObserver();
            // A dead observer cannot accept listeners, so in that case no listener is added and
            // the image is not loaded.
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new SearchLayoutListener(this, panoId, location, vto));
            }
        }
    }

    void loadStreetViewImage(String panoId, Location location) {
        String url = getImageUrl(panoId);
        loadImageUrl(url, location);
    }

    /**
     * Loads the URL into streetViewImage with Picasso, passing a callback built from the aerial
     * view, the location and the image view. A null URL loads nothing.
     */
    protected void loadImageUrl(String url, Location location) {
        if (url != null) {
            final MapLoadCallback callback = new MapLoadCallback(aerialView, location, streetViewImage);
            CoreApplication.getPicasso().load(url).into(streetViewImage, callback);
        }
    }

    /**
     * Same size rule as getImageUrl, but the URL is built from coordinates instead of a panorama
     * id.
     */
    protected String getLocationImageUrl(double latitude, double longitude) {
        Point imageSize = getImageSize();
        return StreetViewUrls.buildLocationImageUrl(latitude, longitude, imageSize.x, imageSize.y);
    }

    protected String getImageUrl(String panoId) {
        Point imageSize = getImageSize();
        return StreetViewUrls.buildImageUrl(panoId, imageSize.x, imageSize.y);
    }

    /**
     * The width is the root's measured width, so it is 0 before the root has been measured. The
     * height is a fixed dimension resource.
     */
    private Point getImageSize() {
        final int width = getRootView().getMeasuredWidth();
        final int height = CoreApplication.getAppContext().getResources().getDimensionPixelSize(DimenIds.detail_street_view_image_height);
        return new Point(width, height);
    }

    protected abstract PoiLabel getPoiLabel();

    protected abstract String getBroadcastAction();

    private void shareContact() {
        ContactShare.shareContact(getContact(), getActivity());
    }

    /**
     * Bundle.getLong yields 0 for a missing key, which hasSearchDbId treats as no search. The
     * bundle itself must be non-null, so onCreate needs arguments when there is no saved state.
     */
    private static long readDbId(Bundle bundle) {
        return bundle.getLong("com.selvimex.core.android.detail.fragment.company_detail_search_db_id");
    }

    public String getRecordId() {
        return getArguments().getString("com.selvimex.core.android.detail.fragment.company_detail_record_id");
    }

    /**
     * Returns the location argument, which setLocationIfValid may have replaced after creation.
     */
    public Location getLocation() {
        return getArguments().getParcelable("com.selvimex.core.android.detail.fragment.DetailFragmentBase.LOCATION");
    }

    protected boolean isLaunchedFromPoi() {
        return getArguments().getBoolean("com.selvimex.core.android.detail.fragment.DetailFragmentBase.LAUNCHED_FROM_POI_FRAGMENT", false);
    }

    /**
     * Unlike getLocation, this returns false instead of dereferencing null arguments.
     */
    protected boolean hasLocationArgument() {
        return getArguments() != null && getArguments().getParcelable("com.selvimex.core.android.detail.fragment.DetailFragmentBase.LOCATION") != null;
    }

    /**
     * Takes the search id from the arguments rather than from the searchDbId field, and sends it
     * as a local zoom broadcast.
     */
    protected void zoomMapToBoundingBox() {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.map.MyvrMapFragment.ZOOM_MAP_TO_BBOX");
        SearchIntentExtras.putSearchResultId(intent, DetailFragmentBase.readDbId(getArguments()));
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    protected void setCompanyName(String text) {
        companyNameView.setText(text);
    }

    protected void setAddressStreet(String text) {
        setTextOrHide(addressStreetView, text);
    }

    protected void setAddressCity(String text) {
        setTextOrHide(addressCityView, text);
    }

    /**
     * Blank means null, empty or whitespace only. Such text sets visibility to GONE and keeps the
     * old text. A non-blank value only sets the text and never makes the view visible again.
     */
    protected void setTextOrHide(TextView view, String text) {
        if (StringUtils.isNotBlank(text)) {
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the given disclaimer text in a dialog when the disclaimer view is tapped.
     */
    public void setUserDataDisclaimer(String disclaimer) {
        contentView.findViewById(IdResources.personal_user_generated_data_disclaimer)
                .setOnClickListener(view -> showDisclaimer(disclaimer, view));
    }

    void showDisclaimer(String disclaimer, View unused) {
        DisclaimerDialog.showDisclaimer(getActivity(), disclaimer);
    }

    public void enableCallbackFlag() {
        CoreApplication.getEventBus().post(new CallbackFlag(true, null));
    }

    private void resetPanel() {
        panelController.reset();
    }

    /**
     * Raises the callback flag, then pops the back stack to the search results entry. Flag 0 is
     * not POP_BACK_STACK_INCLUSIVE, so that entry stays. Finally it posts a NameHolder with the
     * breadcrumb, or with a fixed name after a long hold.
     */
    private void popToSearchResults(String breadCrumb) {
        enableCallbackFlag();
        getActivity().getSupportFragmentManager().popBackStackImmediate("com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT", 0);
        String hasLocation = breadCrumb;
        if (longHold) {
            hasLocation = "PoiGroupLongHold";
        }
        CoreApplication.getEventBus().post(new NameHolder(hasLocation));
    }

    public void showUserGeneratedData() {
        getRootView().findViewById(IdResources.user_generated_data_holder).setVisibility(View.VISIBLE);
        onUserGeneratedDataShown();
    }

    /**
     * Stores the location. Only when it has non-zero coordinates does it run or queue the route
     * check and start a street-view lookup, whose answer arrives in onResult.
     */
    protected void setCurrentLocation(Location location) {
        this.currentLocation = location;
        if (LocationUtils.hasNonZeroCoordinates(this.currentLocation)) {
            runWhenReady(locationTask);
            mStreetViewController.startLookup(this, new Waypoint(this.currentLocation));
        }
    }

    /**
     * Shows the station container and makes a tap start a nearby-station search at the given
     * location.
     */
    protected void showBusStations(Location location) {
        View busStationContainer = getRootView().findViewById(IdResources.bus_station_container);
        busStationContainer.setVisibility(View.VISIBLE);
        bindBusStationClick(busStationContainer, location);
    }

    private void bindBusStationClick(View view, Location location) {
        Context context = getActivity();
        view.setOnClickListener(clickedView -> searchBusStations(context, location, clickedView));
    }

    /**
     * Passes longitude before latitude, both as strings, to the nearby-station search.
     */
    static void searchBusStations(Context context, Location location, View unused) {
        HafasLocationSearchService.startNearbySearch(context, String.valueOf(location.getLongitude()),
                String.valueOf(location.getLatitude()));
    }

    /**
     * A subclass without a navigation location throws MissingAPIPropertyException. The block then
     * gets no click listener, as it does for zero coordinates.
     */
    void setupAppNavigation() {
        try {
            Location location = getNavigationLocation();
            if (LocationUtils.hasNonZeroCoordinates(location)) {
                getRootView().findViewById(IdResources.app_navigation_block)
                        .setOnClickListener(view -> onAppNavigationClick(location, view));
            }
        } catch (MissingAPIPropertyException ignored) {
        }
    }

    void onAppNavigationClick(Location location, View unused) {
        // Route search opens from the map presenter's callback, with false as the flag, unlike
        // handle which passes true.
        mapPage.getMapPresenter().showItemWithFlag(() -> openRouteSearch(location), false);
    }

    /**
     * Minimizes a visible panel, then opens route search in the POI container. Longitude is passed
     * before latitude, followed by the subclass's route title.
     */
    void openRouteSearch(Location location) {
        if (isPanelVisible()) {
            panelController.minimizePanel();
        }
        RouteSearchFragment.show((BaseFragmentActivity) getActivity(), getId(), getPoiContainerId(),
                location.getLongitude(), location.getLatitude(), getRouteTitle(), false);
    }

    /**
     * Shifts the location vertically by the offset from getVerticalOffset at the map_show_zoom
     * level. The shifted waypoint is broadcast with the record id under the subclass's action. A
     * null location sends nothing.
     */
    protected void broadcastLocation(Location location) {
        if (location != null) {
            Intent intent = new Intent();
            intent.setAction(getBroadcastAction());
            SearchIntentExtras.putSelvimexId(intent, getRecordId());
            TileMath tileMath = new TileMath();
            int zoom = getActivity().getApplicationContext().getResources().getInteger(IntegerIds.map_show_zoom);
            Location shiftedLocation = tileMath.offsetLocation(location, 0, getVerticalOffset(), zoom);
            new Waypoint(shiftedLocation.getLongitude(), shiftedLocation.getLatitude()).writeWaypointToIntent(intent);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    /**
     * Pixel offset from the screen centre to the centre of the area left visible by the map panel
     */
    private int getVerticalOffset() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;
        int screenCenter = screenHeight / 2;
        // With a 1920 px screen and 600 px of visible panel, this gives (1920 - 600) / 2 - 960 =
        // -300, which is about minus half the panel height.
        return (screenHeight - mapPage.getMapPresenter().getPanelVisibleHeight()) / 2 - screenCenter;
    }

    void onPhoneClick(String number, View unused) {
        callNumber(number);
    }

    /**
     * Both the row and its icon dial the same number.
     */
    void onPhoneIconClick(String number, View unused) {
        callNumber(number);
    }

    private void sendPausedBroadcast() {
        Intent intent = new Intent("com.selvimex.core.android.detail.fragment.DetailFragment.DetailFragmentPaused");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Writes the location into the arguments so later getLocation and hasLocationArgument calls
     * see it, then applies it labelled with panoId. A location with zero coordinates changes
     * nothing.
     */
    protected void setLocationIfValid(Location location, String panoId) {
        if (LocationUtils.hasNonZeroCoordinates(location)) {
            getArguments().putParcelable("com.selvimex.core.android.detail.fragment.DetailFragmentBase.LOCATION", location);
            applyLocation(location, panoId);
        }
    }

    /**
     * The TargetFlag is posted at once, but the detail item needs the map presenter. When the
     * presenter is still null, the post waits for onActivityCreated.
     */
    protected void applyLocation(Location currentLocation, String panoId) {
        if (currentLocation != null) {
            postLocationEvent(currentLocation, panoId);
            if (mapPage.getMapPresenter() == null) {
                pendingPostDetail = true;
            } else {
                postDetailItem();
            }
        }
    }

    protected boolean hasSearchDbId() {
        return searchDbId > 0;
    }

    /**
     * Copies only latitude and longitude into a fresh Location, then posts it as a TargetFlag
     * keyed by the POI group.
     */
    protected void postLocationEvent(Location currentLocation, String panoId) {
        PoiLocationData locationData = new PoiLocationDataBuilder()
                .withLocation(LocationUtils.createLocation(currentLocation.getLatitude(), currentLocation.getLongitude()))
                .withLabel(panoId)
                .withKey(getPoiGroup())
                .build();
        CoreApplication.getEventBus().post(new TargetFlag(locationData));
    }

    protected void setContentVisible(boolean isVisible) {
        // The switcher's first view is the progress container and its second the content.
        if (isVisible) {
            viewSwitcher.showSecond();
        } else {
            viewSwitcher.showFirst();
        }
    }

    /**
     * Third in the switcher's constructor order is the retry container.
     */
    protected void showRetryView() {
        viewSwitcher.showThird();
    }

    protected abstract String getRouteTitle();

    /**
     * prepareForCall lets the subclass act before the dial intent starts.
     */
    protected void callNumber(String phoneNumber) {
        prepareForCall();
        PhoneUtils.callNumber(getActivity(), phoneNumber);
    }

    protected abstract void prepareForCall();

    /**
     * Skips null entries and blank numbers. Only non-fax numbers get the call icon. A number that
     * fails to parse still adds an item, with mainText left unset. If nothing remains, the list is
     * not shown. For example, [null, "", fax, mobile] yields two items, and only the mobile item
     * has the icon.
     */
    protected void addPhoneItems(List<? extends ContactDetail> phoneNumbers) {
        List<ItemData> itemDatas = new ArrayList<ItemData>();
        ItemData itemData;
        for (ContactDetail phoneNumber : phoneNumbers) {
            if (phoneNumber != null && !StringUtils.isBlank(phoneNumber.getNumber())) {
                itemData = new ItemData();
                itemData.layoutResId = LayoutIds.phone_item;
                boolean review = populatePhoneItem(phoneNumber, itemData);
                if (review) {
                    itemData.iconResId = DrawableIds.infopage_call;
                }
                try {
                    itemData.mainText = PhoneUtils.formatNumber(getActivity(), phoneNumber.getNumber(), internationalFormat);
                } catch (NumberParseException e) {
                    e.printStackTrace();
                }
                itemData.label = phoneNumber.getLabel();
                itemDatas.add(itemData);
            }
        }
        if (!itemDatas.isEmpty()) {
            setupItemList(IdResources.mainPhone, IdResources.phoneList, itemDatas);
        }
    }

    /**
     * Shows the container. If the list view is still a ViewStub, it is given listResId as its
     * inflated id, so the inflated view keeps that id. A DetailListView built on the application
     * context then receives the container, the list view and the items.
     */
    protected void setupItemList(int containerId, int listResId, List<ItemData> itemDatas) {
        RelativeLayout mainPhone = (RelativeLayout) getRootView().findViewById(containerId);
        mainPhone.setVisibility(View.VISIBLE);
        View phoneListView = getRootView().findViewById(listResId);
        if (phoneListView instanceof ViewStub) {
            ((ViewStub) phoneListView).setInflatedId(listResId);
        }
        DetailListView detailListView = new DetailListView(getActivity().getApplicationContext());
        detailListView.setViews(mainPhone, phoneListView);
        detailListView.setItems(itemDatas);
    }

    private boolean isScrollable() {
        return scrollView.getCanScroll();
    }

    /**
     * Runs the task at once when settings is present; otherwise it is appended. A runnable queued
     * twice is therefore held twice.
     */
    protected void runWhenReady(Runnable runnable) {
        if (settings != null) {
            runnable.run();
        } else {
            pendingRunnables.add(runnable);
        }
    }

    protected abstract int getLayoutId();

    protected String getGeoArea() {
        return getArguments().getString("com.selvimex.core.android.detail.fragment.DetailFragmentBase.GEO_AREA_KEY");
    }

    protected String getSearchWord() {
        return getArguments().getString("com.selvimex.core.android.detail.fragment.company_detail_search_word");
    }

    protected abstract Location getNavigationLocation() throws MissingAPIPropertyException;

    protected abstract String getDetailTitle();

    protected abstract boolean shouldRemeasure();

    /**
     * Adds call listeners to the item unless the number may not be called
     *
     * @return whether the item got call listeners
     */
    protected boolean populatePhoneItem(ContactDetail phoneNumber, ItemData itemData) {
        boolean callable;
        // Fax numbers get no listeners, so tapping them does nothing and addPhoneItems gives them
        // no call icon.
        if (!PhoneUtils.isFaxNumber(phoneNumber)) {
            String number = phoneNumber.getNumber();
            itemData.onClickListener = view -> onPhoneClick(number, view);
            itemData.actionListener = view -> onPhoneIconClick(number, view);
            callable = true;
        } else {
            callable = false;
        }
        return callable;
    }

    protected int getPoiContainerId() {
        // Bundle.getInt yields 0 when this key is missing.
        return getArguments().getInt("com.selvimex.core.android.detail.fragment.DetailFragmentBase.POIDetailFragmentContainerIdKey");
    }

    protected int getFragmentContainerId() {
        return getArguments().getInt("com.selvimex.core.android.detail.fragment.DetailFragmentBase.FRAGMENT_CONTAINER_ID_KEY");
    }

    /**
     * Sets panelController to the page's own tracking panel, if it has one; called in onCreate
     * before ensurePanel.
     */
    protected abstract void initAdapter();

    protected abstract String getInfoPageLink();

    /**
     * The page's data is bound: saving and sharing its contact become available.
     */
    protected void onDetailsPopulated() {
        showSaveToContacts();
        enableShare();
    }

    /**
     * A subclass returning true makes onCreate use the smaller panel height, even when a location
     * and a search id exist.
     */
    protected boolean isSplatter() {
        return false;
    }

    /**
     * Called after a log-in, for a review written before it.
     */
    protected void submitPendingReview() {
    }

    /**
     * Called when posting a review failed.
     */
    protected void onHighlightFailed() {
    }

    /**
     * The panel starts collapsing: the map, and this page's item on it, come into view.
     */
    void onPanelCollapsing() {
        isMapShown = true;
        // Posts the item again so the map shows it. Without a location argument nothing is posted.
        postDetailItem();
    }

    /**
     * Selects the POI with the given id of this page's group on the map.
     */
    void selectPoi(String poiId) {
        collapseToPoi = false;
        // The click intent is built for this page's POI group and sent as a local broadcast.
        Intent intent = PoiClickOptions.getPoiClickedIntent(getPoiGroup(), poiId);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Opens the route search to this page's navigation location, when it has one.
     */
    void requestRoute() {
        // When getNavigationLocation throws, route search is not opened.
        try {
            openRouteSearch(getNavigationLocation());
        } catch (MissingAPIPropertyException ignored) {
        }
    }
}
