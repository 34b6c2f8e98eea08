/*
 * Shows a swipeable list of POI items in a RecyclerView and reports the selected item and the
 * fragment's visibility to the rest of the app through the application event bus and broadcasts.
 * The selected item's id and search-result id come from the arguments written by setPoiArguments,
 * or from saved state after recreation. indexOfPoi maps that id to a position in pois, which is
 * never assigned in this class. Lifecycle callbacks come in pairs: onStart registers bus listeners
 * and onStop removes them, and onResume registers a broadcast receiver and onPause removes it. The
 * adapter's binder and presenter are built lazily from the subclass's createPresenter the first
 * time createAdapter runs.
 */
package com.selvimex.core.android.poi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.LocationLookupController;
import com.selvimex.core.android.detail.DetailItem;
import com.selvimex.core.android.detail.DetailLabel;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.PoiClearEvent;
import com.selvimex.core.android.events.PoiEmptyEvent;
import com.selvimex.core.android.events.PostResetEvent;
import com.selvimex.core.android.events.ClearEvent;
import com.selvimex.core.android.events.SelectedFlag;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.location.LocationServiceConnector;
import com.selvimex.core.android.map.streetview.StreetViewController;
import com.selvimex.core.android.place.MapPresenterBinder;
import com.selvimex.core.android.place.PoiDetailBase;
import com.selvimex.core.android.place.PoiDetailCallback;
import com.selvimex.core.android.poi.adapter.PoiAdapterDependencies;
import com.selvimex.core.android.poi.adapter.PoiItemClickListener;
import com.selvimex.core.android.poi.adapter.PoiPagerAdapter;
import com.selvimex.core.android.poi.analytics.PoiAnalytics;
import com.selvimex.core.android.nameaddress.PoiItem;
import com.selvimex.core.android.poi.state.PoiState;
import com.selvimex.core.android.search.results.SearchQuery;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;
import java.util.List;

public abstract class BasePoiDetailFragment extends LocationLookupController implements PoiDetailCallback, PoiItemClickListener {

    /**
     * Key that setHiddenByRoute writes into the arguments bundle. It is prefixed with this class's
     * name to keep it apart from the other argument keys.
     */
    private static final String hiddenByRouteSearchArg = BasePoiDetailFragment.class.getName() + "IS_HIDDEN_BY_ROUTE_SEARCH_CLICK_ARG";

    private StreetViewController streetView;

    protected CoreSearchDatabaseHelper searchDatabaseHelper;
    protected CoreSearchQueryHelper queryHelper;

    protected String selvimexId;
    protected long searchDatabaseId;

    private MapPresenterBinder adapterHelper;
    private PoiDetailBase presenterFactory;
    protected PoiAnalytics poiPresenter;
    
    RecyclerView recyclerView;

    protected List<PoiItem> pois;

    protected PoiItem selectedPoi;
    protected LocationServiceConnector locationHelper;

    /**
     * Registered in onResume and removed in onPause. When a matching search-result broadcast
     * arrives, it unregisters the sticky POI listener from the bus.
     */
    private BroadcastReceiver resumeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isSearchResultBroadcast(intent)) {
                CoreApplication.getEventBus().unregister(stickyEventListener);
            }
        }

        private boolean isSearchResultBroadcast(Intent intent) {
            // All four conditions must hold: search state 1, the persisting search service action,
            // not a map search, and no error.
            return 1 == SearchStateExtras.getSearchState(intent)
                    && "com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction".equals(intent.getAction())
                    && !SearchIntentExtras.isMapSearch(intent)
                    && SearchStateExtras.hasNoError(intent);
        }
    };

    /**
     * Registered at priority 9 in onStart. Any SearchQuery posted on the bus also unregisters the
     * sticky POI listener.
     */
    private EventSubscriber detailEventListener = new EventSubscriber() {

        @SuppressWarnings("unused")
        public void onEventMainThread(SearchQuery event) {
            CoreApplication.getEventBus().unregister(stickyEventListener);
        }
    };

    /**
     * Replaced by a new instance in onCreate, before onStart registers it.
     */
    PoiEventSubscriber stickyEventListener = new PoiEventSubscriber(this);

    /**
     * Overload without a search intent, so a null parcelable is stored under the search-intent
     * key.
     */
    static void setPoiArguments(Fragment fragment, int containerId, int poiContainerId, String id, long searchId) {
        setPoiArguments(fragment, containerId, poiContainerId, id, searchId, null);
    }

    /**
     * onCreate reads these arguments without a null check when there is no saved state, so this
     * must run before the fragment is created. The container ids are read back by getContainerId
     * and getPoiContainerId.
     */
    static void setPoiArguments(Fragment fragment, int containerId, int poiContainerId, String id, long searchId, Intent searchIntent) {
        Bundle arguments = new Bundle();
        arguments.putString("com.selvimex.core.android.poi.SelvimexIdFragmentArgument", id);
        arguments.putLong("com.selvimex.core.android.poi.SearchDatabaseIdFragmentArgument", searchId);
        arguments.putInt("com.selvimex.core.android.poi.DetailFragmentContainerIdArgument", containerId);
        arguments.putInt("com.selvimex.core.android.poi.POI_DETAIL_FRAGMENT_CONTAINER_ID_ARGUMENT", poiContainerId);
        arguments.putParcelable("com.selvimex.core.android.poi.POI_DETAIL_FRAGMENT_SEARCH_INTENT", searchIntent);
        fragment.setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The street-view controller is added before super.onCreate, so it is already registered
        // when the parent's onCreate runs.
        streetView = new StreetViewController(getActivity());
        addController(streetView);
        super.onCreate(savedInstanceState);

        locationHelper = new LocationServiceConnector(getActivity());

        stickyEventListener = new PoiEventSubscriber(this);

        // Closed in onDestroy.
        queryHelper = CoreSearchQueryHelper.getQueryHelper(getActivity());

        // Saved state takes precedence over the arguments because onPoiClicked changes selvimexId
        // after creation. The saved value is the last clicked item, not the one the fragment was
        // opened with.
        if (savedInstanceState != null) {
            selvimexId = savedInstanceState.getString("com.selvimex.core.android.poi.SelvimexIdFragmentArgument");
            searchDatabaseId = savedInstanceState.getLong("com.selvimex.core.android.poi.SearchDatabaseIdFragmentArgument");
        } else {
            selvimexId = getArguments().getString("com.selvimex.core.android.poi.SelvimexIdFragmentArgument");
            searchDatabaseId = getArguments().getLong("com.selvimex.core.android.poi.SearchDatabaseIdFragmentArgument");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        notifyPoiDetailResumed();
        View layout = inflater.inflate(getLayoutResId(), null);
        recyclerView = (RecyclerView) layout.findViewById(IdResources.poi_detail_swiper);
        locationProvider.setOverlayView(layout);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // The cast requires the host to be a BaseFragmentActivity. If route search is showing, the
        // view is hidden as soon as the activity is created.
        if (((BaseFragmentActivity) getActivity()).isRouteSearchVisible()) {
            getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventListeners();

        // Posted after the listeners are registered. onStop later posts PoiState(false).
        CoreApplication.getEventBus().post(new SelectedFlag(true));
        postPoiVisibility(true);
    }

	@Override
    public void onResume() {
        super.onResume();
        registerRouteReceiver();
        
        // On a resume before pois is set, or when pois is empty, the list is hidden and a
        // ClearEvent is posted.
        if (pois != null && !pois.isEmpty()) {
            
            // Must run before showCurrentPoi, because showCurrentPoi reads selectedPoi.
            selectCurrentPoi();
            showCurrentPoi();
        } else {
            showEmptyState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving selvimexId keeps the latest selection. Without it, recreation would fall back to the
        // id in the arguments.
        outState.putString("com.selvimex.core.android.poi.SelvimexIdFragmentArgument", selvimexId);
        outState.putLong("com.selvimex.core.android.poi.SearchDatabaseIdFragmentArgument", searchDatabaseId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two must stay in matching callbacks.
        unregisterReceiver();
        locationHelper.unbind();
    }

    @Override
    public void onStop() {
        // Listeners are removed before super.onStop. PoiState(false) is posted only when
        // supportsVisibilityEvents returns true.
        unregisterListeners();
        postPoiVisibility(false);
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        notifyPoiDetailDetached();
    }

    @Override
    public void onDestroyView() {
       // Detaches the adapter from the list before a PoiClearEvent is posted and the view is torn
       // down.
       recyclerView.setAdapter(null);
        postEmptyEvent();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // searchDatabaseHelper is never assigned in this class, so it may still be null here.
        // queryHelper is always set in onCreate.
        if (searchDatabaseHelper != null) {
            searchDatabaseHelper.close();
        }

        queryHelper.close();
    }

    /**
     * pois must be non-null. An id with no match falls back to position 0. Example: with ids [a,
     * b, c] and selvimexId "b", the list scrolls to 1 and b is clicked. With "x", item a is
     * clicked and selvimexId becomes "a".
     */
    void setupPager() {
        recyclerView.setAdapter(createAdapter());
        recyclerView.scrollToPosition(indexOfPoi(selvimexId));
        
        if (!pois.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            onPoiClicked(pois.get(indexOfPoi(selvimexId)));
        } else {
            showEmptyState();
        }
    }

    private void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        postClosePoi();
    }

    /**
     * The first call builds the presenter and a binder around this adapter. Later calls reuse that
     * binder and call attachTo with the new adapter.
     */
    final PoiPagerAdapter createAdapter() {
        final PoiPagerAdapter adapter = new PoiPagerAdapter(this);
        if(!initAdapterHelper(adapter)){
            adapterHelper.attachTo(adapter);
        }
        adapter.setItems(pois);
        return adapter;
    }

    /**
     * Returns true only when the binder was constructed here with this adapter, which tells
     * createAdapter to skip attachTo.
     */
    private boolean initAdapterHelper(PoiPagerAdapter adapter) {
        if(presenterFactory == null){
            initPresenter();
        }
        boolean created = false;
        if(adapterHelper == null) {
            adapterHelper = new MapPresenterBinder(presenterFactory, adapter);
            created = true;
        }
        return created;
    }

    private void registerEventListeners() {
        CoreApplication.getEventBus().register(detailEventListener, 9);
        CoreApplication.getEventBus().registerSticky(stickyEventListener);
    }

    private void postPoiVisibility(boolean present) {
        if (supportsVisibilityEvents()) {
            CoreApplication.getEventBus().post(new PoiState(present));
        }
    }

    /**
     * @return true if this fragment posts visibility events
     */
    protected boolean supportsVisibilityEvents(){
        return true;
    }

    /**
     * Because indexOfPoi falls back to 0, an unknown id selects the first item. The value returned
     * by registerReceivers is discarded here.
     */
    private void selectCurrentPoi() {
        selectedPoi = pois.get(indexOfPoi(selvimexId));
        
        registerReceivers();
    }

    protected PoiItem getCurrentPoi() {
        return pois.get(indexOfPoi(selvimexId));
    }

    protected void showCurrentPoi() {
        notifyPoiResumed(selectedPoi);
    }

	protected abstract PoiItem registerReceivers();
	
	protected abstract String unregisterReceivers();
	

    private void registerRouteReceiver() {
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        // The filter is registered on the activity context. onPause must unregister it from the
        // same activity.
        intentFilter.setPriority(9);
        getActivity().registerReceiver(resumeReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        getActivity().unregisterReceiver(resumeReceiver);
    }

    private void unregisterListeners() {
        CoreApplication.getEventBus().unregister(stickyEventListener);
        CoreApplication.getEventBus().unregister(detailEventListener);
    }

    private void postEmptyEvent() {
        CoreApplication.getEventBus().post(new PoiClearEvent());
    }

    /**
     * Returns the position of the first item whose id equals selvimexId. Items whose id cannot be
     * read never match. A miss returns 0, the same as a match on the first item. selvimexId must be
     * non-null and callers must check that pois is non-empty.
     */
    int indexOfPoi(String selvimexId) {
        // Example: ids [a, <missing>, c] with selvimexId "c" returns 2. The item without an id
        // still advances the index.
        int index = 0;
        
        for (PoiItem poi : pois) {
            String itemId = null;
            try {
                itemId = poi.getId();
            } catch (MissingAPIPropertyException e) {
                // an item without an id does not match
            }
            if (selvimexId.equals(itemId)) {
                return index;
            }
            ++index;
        }
        return 0;
    }

    final void refreshPresenterOnUiThread() {
        // poiPresenter stays null until a subclass sets it, so the refresh is skipped before then.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (poiPresenter != null) {
                    poiPresenter.refresh();
                }
            }
        });
    }

    protected String getSelvimexId() {
        return selvimexId;
    }

    protected long getSearchDatabaseId() {
        return searchDatabaseId;
    }

    /**
     * Read from the arguments rather than saved state, so the value given to setPoiArguments
     * persists across recreation.
     */
    protected int getContainerId() {
        return getArguments().getInt("com.selvimex.core.android.poi.DetailFragmentContainerIdArgument");
    }

    protected int getPoiContainerId() {
        return getArguments().getInt("com.selvimex.core.android.poi.POI_DETAIL_FRAGMENT_CONTAINER_ID_ARGUMENT");
    }

    /**
     * Returns null when the query fails. getSearchWord turns that null into an empty string.
     */
    protected CoreSearchMetaData loadMetaData(long searchId) {
        CoreSearchMetaData searchMetaData = null;
        try {
            searchMetaData = queryHelper.getMetaDataForSearchResult(searchId);
        } catch (SQLException e) {
            SelvimexLog.error("com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT", "Failed to get CoreSearchMetaData from db");
        }

        return searchMetaData;
    }

    @Override
    protected String getSearchQuery() throws MissingAPIPropertyException {
        // selectedPoi must already be set by onResume with items present or by onPoiClicked.
        // Otherwise this throws NullPointerException.
        return selectedPoi.getName();
    }

    protected int getLayoutResId() {
        return LayoutIds.poi_detail_fragment_layout;
    }

    @Override
    protected void configureIntent(Intent intent) {
        super.configureIntent(intent);
        addSearchExtrasToIntent(intent);
    }

    private void addSearchExtrasToIntent(Intent intent) {
        SearchIntentExtras.putSelvimexId(intent, getSelvimexId());

        try {
            // If the selected item has no name, the label falls back to the localized unknown-name
            // string.
            intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.POI_LABEL_KEY", getSearchQuery());
        } catch (MissingAPIPropertyException e) {
            intent.putExtra("com.selvimex.core.android.search.service.SearchParameters.POI_LABEL_KEY", getString(ResourceIds.unknown_name));
        }
    }

    @Override
    protected Location getCurrentLocation() throws MissingAPIPropertyException {
        return selectedPoi.getLocation();
    }

    protected Location getPoiLocation() {
        Location location = null;
        try {
            // A missing location is logged and null is returned.
            location = selectedPoi.getLocation();
        } catch (MissingAPIPropertyException e) {
            SelvimexLog.error("com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT", "Failed to get location for item. " + e.getMessage());
        }

        return location;
    }

    protected String getSearchWord() {
        CoreSearchMetaData data = loadMetaData(getSearchDatabaseId());
        return data != null ? data.getSearchWord() : "";
    }

    protected abstract PoiDetailBase createPresenter();

    private void initPresenter() {
        presenterFactory = createPresenter();
        // poiPresenter is captured as it is now. initPresenter runs lazily from createAdapter, so
        // a subclass must set poiPresenter earlier, as the company fragment does in onCreate.
        presenterFactory.setup(new PoiAdapterDependencies(locationHelper,
                        this,
                        streetView,
                        poiPresenter,
                        (BaseFragmentActivity) getActivity(),
                        getContainerId(),
                        getPoiContainerId()));
    }

    @Override
    public void attachView(View view) {
        view.setOnClickListener(FragmentClickForwarder.create(this));
    }

    void onPoiClick(View v) {
        // The reset event is posted before the subclass's onDetailRequested runs.
        CoreApplication.getEventBus().post(new PostResetEvent());

        onDetailRequested();
    }

    /**
     * Opens the detail view for the selected POI.
     */
	protected abstract void onDetailRequested();

    @Override
    public void onPoiClicked(PoiItem item) {
        // If getId throws, nothing changes. If a later getter throws, selvimexId and selectedPoi are
        // already updated but no DetailItem is posted.
        try {
            selvimexId = item.getId();
            selectedPoi = item;

            CoreApplication.getEventBus().post(new DetailItem(new PoiLocationDataBuilder()
                    .withLabel(item.getId())
                    .withLocation(item.getLocation())
                    .withScale(getDetailType())
                    .withKey(unregisterReceivers())
                    .build(), true));
        } catch (MissingAPIPropertyException e) {
            SelvimexLog.error("CORE_POI_DETAIL_FRAGMENT_BASE", "Could not post POIIndicateSelected. Model has missing info.", e);
        }
    }

    /**
     * Broadcasts that the detail fragment resumed for the given item.
     * @param item
     */
    public void notifyPoiResumed(PoiItem item) {
        Location location = null;
        try {
            location = item.getLocation();
        } catch (MissingAPIPropertyException e) {
        }
        // The broadcast is sent even when the location is null.
        broadcastSearch("com.selvimex.core.android.controller.DetailFragmentResumed", getSearchDatabaseId(), false, location);
    }

    @Override
    public void runCallback(final Completion c) {
        // Example: when pois is null or empty, the lookup runs PoiDataCallbackAction. Otherwise it
        // runs PoiDataDeferredAction.
        if(pois == null || pois.isEmpty()) {
            submitLookup(PoiDataCallbackAction.create(this, c));
        } else {
            submitLookup(PoiDataDeferredAction.create(this, c));
        }
    }

    /**
     * Posts PoiEmptyEvent and then PoiClearEvent. A null completion is accepted.
     */
    final void onAfterAction(Completion c) {
        CoreApplication.getEventBus().post(new PoiEmptyEvent());
        postEmptyEvent();

        if (c != null) {
            c.onDone();
        }
    }

    /**
     * Posts the detail label, broadcasts the map zoom, clears, and then completes. A null
     * completion is skipped.
     */
    void performAction(Completion c) {
        postDetailEvent();
        zoomMapToBbox();
        postEmptyEvent();

        if(c != null) {
            c.onDone();
        }
    }

    /**
     * Default value passed as the scale of the DetailItem in onPoiClicked.
     */
    protected int getDetailType(){
        return 0;
    }
    
    final void postDetailEvent() {
        CoreApplication.getEventBus().post(new DetailLabel(unregisterReceivers()));
    }

    protected void zoomMapToBbox() {

        // Sent as a local broadcast carrying the search-result id, so it stays inside this app
        // process.
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.map.MyvrMapFragment.ZOOM_MAP_TO_BBOX");
        SearchIntentExtras.putSearchResultId(intent, searchDatabaseId);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void postClosePoi() {
        CoreApplication.getEventBus().post(new ClearEvent());
    }

    @Override
    public void runDeferred(Completion c) {
        // The flag is written into the arguments bundle, so it survives recreation of the
        // fragment.
        setHiddenByRoute(true);
        submitLookup(c);
    }

    @Override
    public void onPoiSelected(PoiItem item) {
        // Requires poiPresenter to be set, otherwise this throws NullPointerException.
        poiPresenter.logTurnByTurn(CoreApplication.getAppContext(), queryHelper, getSearchDatabaseId(), item);
    }

    @Override
    public void showDetails(PoiItem item) {
        // Records a phone-call event for the item through the same analytics object.
        poiPresenter.logPhoneCall(CoreApplication.getAppContext(), queryHelper, getSearchDatabaseId(), item);
    }
    
    private void setHiddenByRoute(boolean hidden) {
        getArguments().putBoolean(hiddenByRouteSearchArg, hidden);
    }
}
