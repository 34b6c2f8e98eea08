/*
 * Shows the results of one search as a list that grows page by page, and lets the user switch
 * between result types (companies, webshops, persons, places) and sort orders. The search
 * service's finished broadcasts arrive in searchReceiver, which stores each search intent in
 * intentByType under its sort and display type. From there loadSearchResults or a sort method sets
 * up loaderFactory and restarts loader 0. onLoadFinished then builds or re-feeds the type's
 * adapter inside an EndlessAdapter. activeSearchType picks the current entry of intentByType, and
 * most methods read their search result id through it. Clicks are sent through the map presenter
 * to company, person or POI detail fragments.
 */
package com.selvimex.core.android.search.results;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.app.resources.DimenIds;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceBools;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.animation.FragmentRemoveUtils;
import com.selvimex.core.android.controller.BackStackController;
import com.selvimex.core.android.controller.SlidingDrawerListController;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.detail.fragment.person.PersonDetailFragment;
import com.selvimex.core.android.download.DownloadManager;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.IntentHolder;
import com.selvimex.core.android.events.IntentWrapper;
import com.selvimex.core.android.events.NameHolder;
import com.selvimex.core.android.events.PostResetEvent;
import com.selvimex.core.android.events.ResetSearchEvent;
import com.selvimex.core.android.events.SearchTypeChangedEvent;
import com.selvimex.core.android.events.StringPair;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.generic.endless.EndlessAdapter;
import com.selvimex.core.android.generic.endless.EndlessListener;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.location.LocationServiceConnector;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.search.event.SelvimexIdEvent;
import com.selvimex.core.android.pagefragment.ScrollingMapPageFragment;
import com.selvimex.core.android.poi.PoiDetailLocationFragment;
import com.selvimex.core.android.poi.state.PoiState;
import com.selvimex.core.android.routesearch.RouteSearchFragment;
import com.selvimex.core.android.callbacks.ResultListener;
import com.selvimex.core.android.search.ReviewsActivity;
import com.selvimex.core.android.search.adapter.BaseCompanyAdapter;
import com.selvimex.core.android.search.adapter.BaseSearchResultAdapter;
import com.selvimex.core.android.search.adapter.CompanyIconAdapter;
import com.selvimex.core.android.search.adapter.CompanyResultAdapter;
import com.selvimex.core.android.search.adapter.PlaceResultAdapter;
import com.selvimex.core.android.search.adapter.ResultClickListener;
import com.selvimex.core.android.search.adapter.RowCounter;
import com.selvimex.core.android.search.adapter.SearchAdapter;
import com.selvimex.core.android.search.adapter.SortType;
import com.selvimex.core.android.search.adapter.SortTypeExtras;
import com.selvimex.core.android.search.adapter.UiSearchType;
import com.selvimex.core.android.search.controller.SearchOrmController;
import com.selvimex.core.android.search.detail.partials.DisplayTypeListener;
import com.selvimex.core.android.search.detail.partials.SearchTypeSelectionController;
import com.selvimex.core.android.search.detail.partials.SortSelectionController;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.search.tracking.SearchLogTracker;
import com.selvimex.core.android.search.tracking.SearchTracker2;
import com.selvimex.core.android.searchapi.orm.CoreSearchLoaderFactory;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchBannerAd;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.SearchTypeUtils;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import org.apache.commons.lang3.StringUtils;

/**
 * Fragment to display result table
 *
 */
public class SearchResultsFragment extends SlidingDrawerListController implements LoaderManager.LoaderCallbacks<Cursor>, EndlessListener, ResultListener {

	/**
	 * Type selector. onResume and refreshAfterSwap push activeSearchType into it, and
	 * isSearchTypeChanged compares its selected display type with the active one.
	 */
	private SearchTypeSelectionController searchBarView;

	/**
	 * Sort selector. createHeaderView places it with the type selector inside the list header, and
	 * onResume selects the sort that matches activeSearchType.
	 */
	private SortSelectionController filterBarView;

	/**
	 * Image downloader handed to company adapters. destroyAdapter cancels its pending downloads so
	 * that a dropped list gets no late images.
	 */
	private DownloadManager<Object, Bitmap> bitmapCache;

	/**
	 * Set by updateSearchButtonText on every finished load. It is only read to fill the toast for
	 * the default sort.
	 */
	private String activeSearchButtonText;

	SearchTracker2 searchTracker;

	protected CoreSearchQueryHelper queryHelper;
	protected LocationServiceConnector locationProvider;
	protected EmmaConnection emmaTracker;
	/**
	 * Started by registerSearchListeners with a count of 2 and handed to both the document and the
	 * location connections, so refreshRunnable waits for both. unregisterLocationListeners takes
	 * it back from both.
	 */
	protected CountdownRunnable scheduler;
	/**
	 * Endless wrapper set as the list adapter. It calls hasMore and loadMore on this fragment to
	 * fetch further pages, and onSearchComplete marks a page request as answered.
	 */
	protected EndlessAdapter pendingAdapter;
	/**
	 * Null from destroyAdapter until the next onLoadFinished, which then builds a new adapter for
	 * the active display type instead of swapping the cursor.
	 */
	protected BaseSearchResultAdapter<? extends CoreSearchResultEntity> resultAdapter;

	ScrollingMapPageFragment resultViewController;
	private BackStackController mapController;

	/**
	 * Tracks the system receiver registration. unregisterReceiver throws for a receiver that is
	 * not registered, and onSearchCompleted may already have removed it before onDestroy.
	 */
	private boolean receiverRegistered;

	/**
	 * Holds the search result id and the current order. onCreateLoader builds each loader from it,
	 * so an order has to be set here before restartSearchLoader.
	 */
	private CoreSearchLoaderFactory<? extends CoreSearchResultEntity, String> loaderFactory;

	/**
	 * True only after a cursor has been delivered. updateHasMore reports no further pages while it
	 * is false, as refreshAfterSwap sets.
	 */
	private boolean cursorLoaded;

	/**
	 * Sort plus display type of the list shown. It is the key for intentByType, so
	 * getCurrentIntent, getSearchResultId and getSearchMetaData all depend on it.
	 */
	UiSearchType activeSearchType;

	/**
	 * One stored search intent per sort and display type. findIntentForType tries each sort of a
	 * display type, which shows that keys differ by sort. An initial search clears the map, and
	 * onSaveInstanceState serialises it whole.
	 */
	HashMap<UiSearchType, Intent> intentByType;

	SearchLogTracker sortingController;

	/**
	 * Answer given to the endless adapter by hasMore. Only updateHasMore writes it.
	 */
	private boolean hasMoreResults;
	/**
	 * Read after each finished load. True moves the list back to its first row; false keeps the
	 * scroll position.
	 */
	private boolean scrollToTop;
	/**
	 * Consumed at the end of onLoadFinished, which then asks once for the proximity sort and
	 * clears the flag.
	 */
	boolean pendingProximitySearch;
	/**
	 * Set in onStart when the map activity reports neither map nor search as active. onResume then
	 * shows the first panel, refreshes the list and clears the flag.
	 */
	private boolean needsSearchRefresh;

	private DeveloperSettings searchSettings;

	private View rootView;

	private SearchOrmController dataManager;

	/**
	 * While set, clicks on results open no detail page.
	 */
	protected boolean detailsDisabled;

	/**
	 * Passed to every result adapter, so each row click ends in handleEntityClick.
	 */
	private ResultClickListener adapterListener = this::handleEntityClick;

	/**
	 * Queued by requestProximityLocation until the location service connects. Without a last known
	 * location nothing is re-sorted and the list keeps its order.
	 */
	private Runnable proximitySortRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				Location location = locationProvider.getLastLocation();
				if (location != null) {
					sortByDistance(location);
				}
			} catch (SQLException e) {
				e.printStackTrace();
				SelvimexLog.error("CORE_SEARCH_RESULTS_FRAGMENT", "Location search failed:" + e.getMessage());
			}
		}
	};

	public DisplayTypeListener searchPanelListener = new DisplayTypeListener() {

		@Override
		public void onDisplayTypeSelected(CoreSearchResult.DisplayType displayType) {
			// The selection keeps the active sort, so tapping the active type again does nothing.
			UiSearchType newType = new UiSearchType(activeSearchType.getSortType(), displayType);

			if (activeSearchType.equals(newType)) {
				return;
			}

			// Null means no sort of this display type has a stored intent. switchSearchType then
			// finds no intent for the key and forces a new search with the current sort.
			Intent intent = findIntentForType(newType.getDisplayType());

			if (intent == null) {
				switchSearchType(newType);
			} else {
				// Reuses the sort of the first stored intent of the chosen type, so the switch is
				// served from stored results. For example, with only a PROXIMITY intent stored for
				// WP, picking WP while sorted by RATING shows WP by PROXIMITY.
				switchSearchType(new UiSearchType(SearchIntentExtras.getSortOrder(intent), newType.getDisplayType()));
			}

		}
	};
	/**
	 * Panel height in pixels, read from resources when the object is built. It is passed to the
	 * scrolling page controller as its offset.
	 */
	private final int searchPanelHeight = CoreApplication.getAppContext().getResources().getDimensionPixelSize(DimenIds.search_panel_height);
	/**
	 * Runs on any preference change, whatever the key, and re-applies both developer settings to
	 * the live adapter. While no adapter exists there is nothing to update, and
	 * createResultAdapter reads the settings itself.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
			if (resultAdapter != null) {
				resultAdapter.setCompactMode(searchSettings.isCompanyDebugInfoEnabled());
				resultAdapter.setHighlightEnabled(searchSettings.isFakeIncomingCallEnabled());
			}
		}
	};

	// Runs once both the emma document and the location service are available
	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			if (resultAdapter != null) {
				resultAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * A type switch posts SearchTypeChangedEvent, and this listener rebuilds loaderFactory for the
	 * active type. Registered in onStart and removed in onStop.
	 */
	private EventSubscriber eventListener = new EventSubscriber() {

		public void onEvent(SearchTypeChangedEvent event) {
			recreateLoaderFactory();
		}
	};

	/**
	 * Defers each StringPair event until the map panel is shown, then posts the matching POI group name.
	 */
	private EventSubscriber poiGroupListener = new EventSubscriber() {

		public void onEventMainThread(final StringPair pair) {
			resultViewController.getMapPresenter().showItemWithFlag(() -> {
				String group = null;
				// An empty first element wins over everything else; next comes the splatter marker
				// in the second element, and then the active display type. For UNKNOWN, group
				// stays null and a null name is posted.
				if (pair.isFirstEmpty()) {
					group = "PoiGroupLongHold";
				} else if ("PoiGroupCompanySplatter".equals(pair.getSecond())) {
					group = "PoiGroupCompanySplatter";
				} else if (activeSearchType.getDisplayType() == CoreSearchResult.DisplayType.YP || activeSearchType.getDisplayType() == CoreSearchResult.DisplayType.WEBSHOP) {
					group = "PoiGroupCompany";
				} else if (activeSearchType.getDisplayType() == CoreSearchResult.DisplayType.WP) {
					group = "PoiGroupPerson";
				} else if (activeSearchType.getDisplayType() == CoreSearchResult.DisplayType.GEO) {
					group = "PoiGroupLocation";
				}
				CoreApplication.getEventBus().post(new NameHolder(group));
			}, false);
		}
	};

	/**
	 * Registered for the search service and offer ad actions with priority 1. Because the
	 * broadcast is ordered, onSearchCompleted can abort it once it has been handled here.
	 */
	private BroadcastReceiver searchReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			SelvimexLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "searchReceiver broadcast received");

			// Only finished searches count, and only while the map screen is visible.
			if (CoreApplication.isMapActivityVisible() && SearchStateExtras.getSearchState(intent) == 1) {
				if (isSearchCompleteIntent(intent)) {
					if (SearchStateExtras.hasNoError(intent)) {
						onSearchCompleted(intent, this);
					} else {
						// A failed search (no hits, among others) stored no result. Without results
						// of its sort and type, those of another sort of the type are shown sorted
						// here; else the list stays as it is.
						Intent storedIntent = null;
						// Looks for the sort and type of the failed search. If that exact pair has
						// an intent, or no sort of the type has one, storedIntent stays null and
						// the current list is just refreshed.
						UiSearchType searchType = new UiSearchType(SearchIntentExtras.getSortOrder(intent), CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent));
						if (!intentByType.containsKey(searchType)) {
							storedIntent = findIntentForType(searchType.getDisplayType());
						}
						if (storedIntent != null) {
							// The copy gets the failed search's sort and is stored under it. The
							// intent stored for the other sort is left unchanged.
							storeSearchIntent(searchType, new Intent(storedIntent), this);
						} else {
							refreshAfterSwap();
						}
					}
				} else if ("com.selvimex.core.android.search.service.OfferAdSearchServiceAction".equals(intent.getAction())
						&& SearchStateExtras.hasNoError(intent)
						&& activeSearchType.getDisplayType().equals(CoreSearchResult.DisplayType.YP)) {
					// Offers apply only to a successful search while companies are listed.
					onOfferAdComplete(intent);
				}
			}
		}

	};
	/**
	 * Local broadcast from the sort controls, listened to only between onResume and onPause.
	 */
	private BroadcastReceiver sortReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			SelvimexLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "sortReceiver broadcast received");

			onForceNewSearch(intent);
		}
	};

	/**
	 * Replaces whatever is in the container with a new results fragment, after FragmentRemoveUtils
	 * has removed an existing result fragment in the same transaction. The transaction goes to the
	 * back stack under the sliding fragment tag. The arguments carry the search intent and the two
	 * detail container ids, which getDetailContainer and getPoiDetailContainer read back later.
	 */
	@SuppressLint("CommitTransaction")
	public static SearchResultsFragment newInstance(Intent intent, int container, int detailContainer, int pPOIDetailContainer, BaseFragmentActivity activity) {
		SelvimexLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "replace()");

		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		SearchResultsFragment resultFragment = new SearchResultsFragment();

		FragmentRemoveUtils.removeResultFragment(transaction, manager);

		transaction.replace(container, resultFragment, "com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT");
		activity.commitToBackStack(transaction, "com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT");

		Bundle bundle = new Bundle();
		putSearchIntent(bundle, intent);
		bundle.putInt("com.selvimex.core.android.search.fragment.DetailContainer", detailContainer);
		bundle.putInt("com.selvimex.core.android.search.fragment.POIDetailContainer", pPOIDetailContainer);
		resultFragment.setArguments(bundle);

		return resultFragment;
	}

	/**
	 * A missing location still opens the detail with a null location, while a missing id is only
	 * logged. Nothing opens while no search intent exists for the active type.
	 */
	private void handleEntityClick(CoreSearchResultEntity coreSearchResultEntity) {
		Location entityLocation;
		try {
			entityLocation = coreSearchResultEntity.getLocation();
		} catch (MissingAPIPropertyException e) {
			entityLocation = null;
		}
		try {
			if (getCurrentIntent() != null) {
				// PostResetEvent is posted before the detail is requested.
				CoreApplication.getEventBus().post(new PostResetEvent());
				openDetailForItem(coreSearchResultEntity.getId(), entityLocation);
			}
		} catch (MissingAPIPropertyException e) {
			SelvimexLog.error("CORE_SEARCH_RESULTS_FRAGMENT", "Clicked on item with no id");
			e.printStackTrace();
		}
	}

	/**
	 * Builds the view controllers, restores or seeds intentByType, then creates the helpers that
	 * loaderFactory needs. dataManager and queryHelper must exist before createLoaderFactory reads
	 * the database helper and the query helper.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		intentByType = new HashMap<UiSearchType, Intent>();

		searchBarView = new SearchTypeSelectionController(getActivity());
		addController(searchBarView);

		filterBarView = new SortSelectionController(getActivity());
		addController(filterBarView);

		if (savedInstanceState != null) {
			// Only the display type was saved, so the restored type always starts with the DEFAULT
			// sort. getCurrentIntent then looks up the DEFAULT entry of the restored map.
			restoreIntents(savedInstanceState);
			String activeSearchTypeSaved = savedInstanceState.getString("com.selvimex.core.android.search.fragment.SearchResultsFragment.ACTIVE_SEARCH_KEY");
			CoreSearchResult.DisplayType type = CoreSearchResult.DisplayType.displayTypefromString(activeSearchTypeSaved);
			activeSearchType = new UiSearchType(SortType.DEFAULT, type);
		} else {
			// First creation: the intent from newInstance is stored under DEFAULT. For map types a
			// PROXIMITY copy is stored beside it.
			Intent intent = getSearchIntentArgument();

			final CoreSearchResult.DisplayType displayType = CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent);
			activeSearchType = new UiSearchType(SortType.DEFAULT, displayType);

			putInitialIntent(intent);
			prepareProximityIntent(intent);
		}

		dataManager = new SearchOrmController(getActivity());
		addController(dataManager);

		bitmapCache = new DownloadManager<Object, Bitmap>(getActivity());
		addController(bitmapCache);

		resultViewController = new ScrollingMapPageFragment(getActivity(), 0, searchPanelHeight);
		addController(resultViewController);

		super.onCreate(savedInstanceState);

		searchBarView.setDisplayTypeListener(searchPanelListener);

		queryHelper = CoreSearchQueryHelper.getQueryHelper(getActivity());
		locationProvider = new LocationServiceConnector(getActivity());
		emmaTracker = new EmmaConnection(getActivity());
		scheduler = new CountdownRunnable();

		// Built from activeSearchType, so for the restored path it uses the DEFAULT entry's search
		// result id.
		loaderFactory = createLoaderFactory(activeSearchType);

		searchSettings = new DeveloperSettings(CoreApplication.getAppContext());
		registerPreferenceListener();

		searchTracker = new SearchTracker2();
	}

	/**
	 * UNKNOWN gets the company label, the same as YP. No branch writes the field for any other
	 * value.
	 */
	private void updateSearchButtonText(UiSearchType type) {

		final CoreSearchResult.DisplayType displayType = type.getDisplayType();
		switch (displayType) {
			case YP:
				activeSearchButtonText = getActivity().getString(ResourceIds.active_search_button_company);
				break;
			case GEO:
				activeSearchButtonText = getActivity().getString(ResourceIds.active_search_button_location);
				break;
			case UNKNOWN:
				activeSearchButtonText = getActivity().getString(ResourceIds.active_search_button_company);
				break;
			case WEBSHOP:
				activeSearchButtonText = getActivity().getString(ResourceIds.active_search_button_webshops);
				break;
			case WP:
				activeSearchButtonText = getActivity().getString(ResourceIds.active_search_button_person);
				break;
		}
	}
	 
	private CoreSearchLoaderFactory<? extends CoreSearchResultEntity, String> createLoaderFactory(UiSearchType searchType) {
		CoreSearchResult.DisplayType displayType = searchType.getDisplayType();
		SelvimexLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "Creating loader for " + displayType.toString());
		CoreSearchLoaderFactory<? extends CoreSearchResultEntity, String> factory = CoreSearchLoaderFactory.create(getActivity(), dataManager.getDatabaseHelper(), queryHelper, getSearchResultId(), displayType);
		return factory;
	}

	/**
	 * The header and footer go in before the loader starts, so the first cursor fills a list that
	 * already has them. Loader id 0 is the same id that restartSearchLoader reuses.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setupListHeader();

		getLoaderManager().initLoader(0, null, this);

		scrollToTop = false;

		// Casts the activity to MapActivity, so the fragment works only inside that activity.
		// onSearchCompleted reads the top back stack name from this controller.
		mapController = ((MapActivity) getActivity()).getBackStackController();
	}

	@Override
	public void onResume() {
		// The selectors are brought in line with activeSearchType before super.onResume, which
		// covers a type or sort changed while the fragment was paused.
		searchBarView.selectSearchType(activeSearchType);
		filterBarView.selectSortForSearchType(activeSearchType);

		super.onResume();

		SelvimexLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "onResume()");

		registerSortReceiver();
		registerSearchReceiver();

		searchBarView.refreshHitCounts(getSearchResultId());

		// Tells listeners the fragment is back, with zoom-to-bounds set only when it was popped
		// from the back stack.
		resumeResultFragment(activeSearchType, isPoppedFromBackStack());

		if (pendingAdapter != null) {
			pendingAdapter.onSearchComplete();
		}

		if (needsSearchRefresh) {
			needsSearchRefresh = false;
			// Shows the first panel and refreshes the list as that panel's callback, then logs the
			// active type.
			resultViewController.getMapPresenter().showPanelForIndex(0, this::refreshAfterSwap);
			searchTracker.trackSearchType(activeSearchType);
		}

		// Announces that POI handling is active; onPause posts the matching false state.
		CoreApplication.getEventBus().post(new PoiState(true));
	}

	final void recreateLoaderFactory() {
		loaderFactory = createLoaderFactory(activeSearchType);
	}

	/**
	 * Called after every finished load. Each call re-arms the countdown for both the document and
	 * the location service.
	 */
	private void registerSearchListeners() {
		emmaTracker.runWhenDocumentAvailable(scheduler);
		locationProvider.runWhenConnected(scheduler);
		scheduler.init(refreshRunnable, 2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = createContentView(inflater);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Hooks the scroll controller to the list view from the inflated layout; it needs rootView
		// from onCreateView.
		resultViewController.attachScrollListener(getListView());
		resultViewController.setContentView(rootView.findViewById(android.R.id.list));
	}

	/**
	 * Wraps the given adapter and shows the pending row layout while the next page is requested.
	 * Load callbacks come back to this fragment.
	 */
	protected void createPendingAdapter(ListAdapter adapter) {
		pendingAdapter = new EndlessAdapter(getActivity(), adapter, LayoutIds.search_result_list_pending_row, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The search receiver is removed only here and in onSearchCompleted, so the flag guards
		// against a second unregister.
		if (receiverRegistered) {
			unregisterSearchReceiver();
		}
		// Closes the query helper and detaches the list adapter before the preference listener is
		// removed.
		queryHelper.close();
		setListAdapter(null);
		unregisterPreferenceListener();
	}

	@Override
	public void onStart() {
		super.onStart();
		CoreApplication.getEventBus().register(eventListener);
		CoreApplication.getEventBus().register(poiGroupListener);
		// Decides here, before onResume, whether the next resume must refresh the list.
		needsSearchRefresh = !((MapActivity) getActivity()).isMapOrSearchActive();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops sort broadcasts and both countdown hooks and unbinds both connections. The search
		// receiver stays registered, and the map is told the result fragment is paused.
		unregisterSortReceiver();
		unregisterLocationListeners();
		locationProvider.unbind();
		emmaTracker.unbind();
		sendResultFragmentPaused();
		CoreApplication.getEventBus().post(new PoiState(false));
	}

	@Override
	public void onStop() {
		super.onStop();
		CoreApplication.getEventBus().unregister(eventListener);
		CoreApplication.getEventBus().unregister(poiGroupListener);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves only the display type as a string; the sort is not kept. The full intent map is
		// saved beside it.
		outState.putString("com.selvimex.core.android.search.fragment.SearchResultsFragment.ACTIVE_SEARCH_KEY", activeSearchType.getDisplayType().toString());
		saveIntents(outState);
	}

	@Override
	public void onDetach() {
		// Posts the search reset and expands the map panel again before the fragment leaves its
		// activity.
		postSearchCleared();
		if (resultViewController != null && resultViewController.getMapPresenter() != null) {
			resultViewController.getMapPresenter().setPanelExpanded(true);
		}
		super.onDetach();
	}

	protected void setMetaData() {
		try {
			CoreSearchMetaData metaData = getSearchMetaData();
			resultAdapter.setSessionId(metaData.getGeoSearchWord());
			resultAdapter.setQuery(metaData.getSearchWord());
		} catch (SQLException e) {
			SelvimexLog.error("CORE_SEARCH_RESULTS_FRAGMENT", "setMetaData() failed: " + e.getMessage());
			e.printStackTrace();
		}
	}

	protected ViewGroup createContentView(LayoutInflater inflater) {
		final ViewGroup root = (ViewGroup) inflater.inflate(LayoutIds.search_results_fragment_layout, null);
		return root;
	}

	private void registerSearchReceiver() {

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
		filter.addAction("com.selvimex.core.android.search.service.OfferAdSearchServiceAction");
		// Priority 1 orders this receiver among the ordered-broadcast receivers of these two
		// actions. That is what lets abortBroadcast in onSearchCompleted stop later receivers.
		filter.setPriority(1);

		getActivity().registerReceiver(searchReceiver, filter);
		receiverRegistered = true;
	}

	private void unregisterSearchReceiver() {
		getActivity().unregisterReceiver(searchReceiver);
		receiverRegistered = false;
	}

	/**
	 * Uses the local broadcast manager, so only broadcasts from inside the app reach sortReceiver.
	 */
	private void registerSortReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selvimex.core.android.search.fragment.controllers.SortingFragmentViewController.SortAction");

		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(sortReceiver, filter);
	}

	private void unregisterSortReceiver() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sortReceiver);
	}

	/**
	 * For map types a copy of the intent is stored under PROXIMITY and marked as not initial.
	 * Storing it does not clear the map, and later switches to that sort find results without a
	 * new search.
	 */
	private void prepareProximityIntent(Intent currentIntent) {

		if (SearchTypeUtils.isMapType(activeSearchType)) {

			Intent proximityIntent = new Intent(currentIntent);
			SearchIntentExtras.putSortOrder(proximityIntent, SortType.PROXIMITY);
			SearchIntentExtras.putInitialSearch(proximityIntent, false);

			UiSearchType proximitySearchType = new UiSearchType(SortType.PROXIMITY, activeSearchType.getDisplayType());
			putIntent(proximityIntent, proximitySearchType);
		}
	}

	/**
	 * Builds a single key and changes its sort on each pass, returning the first stored intent in
	 * SortType declaration order. With DEFAULT and RATING stored for YP, it returns the DEFAULT
	 * intent. A type with no stored sort gives null.
	 */
	private Intent findIntentForType(CoreSearchResult.DisplayType type) {
		Intent intent = null;
		UiSearchType searchType = new UiSearchType(SortType.DEFAULT, type);

		for (SortType sortType : SortType.values()) {
			searchType.setSortType(sortType);
			if (intentByType.containsKey(searchType)) {
				intent = intentByType.get(searchType);
				break;
			}
		}

		return intent;
	}

	/**
	 * Marks the intent as locally sorted and not initial, stores it, sorts the current loader by
	 * the key's sort, then runs the normal completion path. The local-sort flag is what makes
	 * loadSearchResults keep this sort instead of resetting the order to default.
	 */
	private void storeSearchIntent(UiSearchType searchType, Intent searchIntent, BroadcastReceiver receiver) {
		SearchIntentExtras.putUseLocalSortFallback(searchIntent, true);
		SearchIntentExtras.putSortOrder(searchIntent, searchType.getSortType());
		SearchIntentExtras.putInitialSearch(searchIntent, false);
		intentByType.put(searchType, searchIntent);
		applySortType(searchType.getSortType(), false);
		onSearchCompleted(searchIntent, receiver);
	}

	/**
	 * Compares by display type only; the sort plays no part.
	 */
	private boolean isSearchTypeChanged() {
		CoreSearchResult.DisplayType type = searchBarView.getActiveDisplayType();
		boolean searchTypeChanged = activeSearchType.getDisplayType() != type;
		return searchTypeChanged;
	}

	/**
	 * Only the search service action counts as complete. For YP, only YP type values 0 or 3 count;
	 * any other display type counts at once.
	 */
	protected boolean isSearchCompleteIntent(Intent searchCompletedIntent) {
		boolean complete = false;

		String action = searchCompletedIntent.getAction();
		if (action.equals("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction")) {
			CoreSearchResult.DisplayType type = CoreSearchResult.DisplayType
					.getDisplayTypeFromIntent(searchCompletedIntent);
			if (type == CoreSearchResult.DisplayType.YP) {

				int i = SearchIntentExtras.getYpType(searchCompletedIntent);

				if (i == 0 || i == 3) {
					complete = true;
				}
			} else {
				complete = true;
			}
		}

		return complete;
	}

	/**
	 * Proximity sorting waits for the location connection; the sort happens in
	 * proximitySortRunnable.
	 */
	protected void requestProximityLocation() {
		locationProvider.runWhenConnected(proximitySortRunnable);
	}

	private void loadSearchResults(Intent intent, boolean typeChanged) {

		boolean initialSearch = SearchIntentExtras.getInitialSearch(intent);
		// A new search or a changed type needs a factory for the new type and a new adapter, since
		// the adapter class depends on the display type.
		if (initialSearch || typeChanged) {
			SelvimexLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "Creating loader for: " + activeSearchType.getDisplayType().toString());
			loaderFactory = createLoaderFactory(activeSearchType);
			destroyAdapter();
			searchTracker.trackSearchType(activeSearchType);
		}

		try {
			loaderFactory.setSearchResultDatabaseId(getSearchResultId());
			// The order is reset to default unless the intent asks for local sorting. For map
			// types it is also reset only while the sort is DEFAULT, so a map type in PROXIMITY
			// keeps its distance order.
			if (!SearchIntentExtras.useLocalSortFallback(intent) && ((!SearchTypeUtils.isMapType(activeSearchType) || activeSearchType.getSortType() == SortType.DEFAULT))) {
				loaderFactory.setOrderDefault();
			}
			restartSearchLoader();
		} catch (SQLException e) {
			SelvimexLog.error("CORE_SEARCH_RESULTS_FRAGMENT", "Can not generate default query for result list");
			e.printStackTrace();
		}

		resumeResultFragment(activeSearchType, false);
		updateHeaderCount();
	}

	/**
	 * WEBSHOP leaves the hit counts in the type bar untouched.
	 */
	private void updateHeaderCount() {
		if (activeSearchType.getDisplayType() != CoreSearchResult.DisplayType.WEBSHOP) {
			searchBarView.updateHitCounts(getSearchResultId());
		}
	}

	/**
	 * WEBSHOP sets isWebShop and then falls through into the YP case, so both use the company
	 * adapter and differ only in that flag. UNKNOWN throws. A database error while reading banner
	 * ads becomes a RuntimeException, and the adapter stays unbuilt.
	 */
	private void createResultAdapter(Cursor cursor) {
		ResultClickListener listener = adapterListener;
		try {

			long searchResultDatabaseId = getSearchResultId();

			List<CoreSearchBannerAd> bannerAds = queryHelper.getBannerAdsForSearchResultId(searchResultDatabaseId);
			boolean isWebShop = false;
			switch (activeSearchType.getDisplayType()) {
			case WEBSHOP:
				isWebShop = true;
			case YP:
				resultAdapter = new CompanyResultAdapter(getActivity(), getDetailContainer(), getPoiDetailContainer(), cursor, queryHelper, searchResultDatabaseId, isWebShop, dataManager.getDatabaseHelper(), bitmapCache, listener, bannerAds, this, createAdapterStyle());
				break;
			case WP:
				resultAdapter = new SearchAdapter(getActivity(), getDetailContainer(), getPoiDetailContainer(), cursor, queryHelper, searchResultDatabaseId, dataManager.getDatabaseHelper(), listener, bannerAds, this);
				break;
			case GEO:
				resultAdapter = new PlaceResultAdapter(getActivity(), getDetailContainer(), getPoiDetailContainer(), cursor, queryHelper, searchResultDatabaseId, dataManager.getDatabaseHelper(), listener, this);
				break;
			case UNKNOWN:
				throw new IllegalStateException("Illegal active search type");
			}
			// The developer settings are applied on creation, and preferenceListener keeps them
			// current afterwards.
			resultAdapter.setCompactMode(searchSettings.isCompanyDebugInfoEnabled());
			resultAdapter.setHighlightEnabled(searchSettings.isFakeIncomingCallEnabled());
			resultAdapter.setAdsEnabled(true);
			createPendingAdapter(resultAdapter);
		} catch (SQLException e) {
			throw new RuntimeException("resumed company fragment with no ID");
		}
	}

	/**
	 * A resource flag selects the icon variant of the company row style.
	 */
	private BaseCompanyAdapter createAdapterStyle() {
		return getResources().getBoolean(ResourceBools.organization_and_customer_icons_enabled)
				?
				new CompanyIconAdapter() :
				new BaseCompanyAdapter();
	}

	/**
	 * Called by the endless adapter for the next page, and continues the search of the active
	 * intent.
	 */
	@Override
	public void loadMore() {
		startSearchService();
	}

	protected void startSearchService() {
		Intent intent = getCurrentIntent();
		PersistingXISearchService.continueSearch(getActivity(), intent);
	}

	@Override
	public boolean hasMore() {
		return hasMoreResults;
	}

	@Override
	public void onAllDownloaded() {
	}

	/**
	 * Checks if all complete set of search results has been downloaded
	 */
	private void updateHasMore() {

		try {
			if (cursorLoaded) {
				CoreSearchResult result = dataManager.getDatabaseHelper().getCoreSearchResultDao()
						.queryForId(getSearchResultId());

				ListAdapter adapter = getListAdapter();

				int rowCount;
				// The list adapter is the endless wrapper, so a RowCounter gives the count of
				// result rows without the pending row.
				if (adapter instanceof RowCounter) {
					rowCount = ((RowCounter) adapter).getBaseCount();
				} else {
					rowCount = adapter.getCount();
				}

				// More pages exist while fewer rows are loaded than the total hit count in
				// proximity.
				this.hasMoreResults = rowCount < result.getTotalNumberOfHitsInProximity();

				final Intent intent = getCurrentIntent();
				if (intent != null) {
					final int itemsPerPage = SearchIntentExtras.getItemsPerPage(intent);
					// A last page that is not full ends paging. With 25 items per page and 120
					// hits, 50 rows keeps paging on, but 60 rows gives 60 % 25 = 10, so no further
					// page is asked for.
					this.hasMoreResults &= rowCount % itemsPerPage == 0;
				}
			} else {
				hasMoreResults = false;
			}
		} catch (SQLException e) {
			SelvimexLog.error("CORE_SEARCH_RESULTS_FRAGMENT", "Error while getting number of company rows for search result: "
					+ e.getMessage());
			hasMoreResults = false;
		}
	}

	/**
	 * Stores the search intent under the argument key that getSearchIntentArgument reads back.
	 */
	public static void putSearchIntent(Bundle arguments, Intent initialSearchIntent) {
		arguments.putParcelable("com.selvimex.core.android.search.fragment.SearchResultsFragmentBase.SEARCH_INTENT_ARGUMENT_KEY", initialSearchIntent);
	}

	/**
	 * A state without a saved map leaves an empty map.
	 */
	private void restoreIntents(Bundle savedInstanceState) {
		intentByType = (HashMap<UiSearchType, Intent>) savedInstanceState.getSerializable("com.selvimex.core.android.search.fragment.SearchResultsFragment.INTENT_HASHMAP_KEY");
		if (intentByType == null) {
			intentByType = new HashMap<UiSearchType, Intent>();
		}
	}

	private Intent getSearchIntentArgument() {
		Intent intent = getArguments().getParcelable("com.selvimex.core.android.search.fragment.SearchResultsFragmentBase.SEARCH_INTENT_ARGUMENT_KEY");
		return intent;
	}

	private void saveIntents(Bundle outState) {
		outState.putSerializable("com.selvimex.core.android.search.fragment.SearchResultsFragment.INTENT_HASHMAP_KEY", intentByType);
	}

	/**
	 * An initial search drops every stored intent of the earlier search before the new one is
	 * stored.
	 */
	private void putInitialIntent(Intent initialIntent) {
		if (SearchIntentExtras.getInitialSearch(initialIntent)) {
			intentByType.clear();
		}
		// Stored under a copy because onForceNewSearch changes the sort of activeSearchType in
		// place. Used directly as the key, that change would move the entry and leave it
		// unreachable under its old hash.
		intentByType.put(activeSearchType.copy(), initialIntent);
	}

	/**
	 * Same clearing rule as putInitialIntent, but the key is stored as given.
	 */
	private void putIntent(Intent intent, UiSearchType searchType) {
		if (SearchIntentExtras.getInitialSearch(intent)) {
			intentByType.clear();
		}
		intentByType.put(searchType, intent);
	}

	protected Intent getCurrentIntent() {
		return intentByType.get(activeSearchType);
	}

	private long getSearchResultId() {
		return SearchIntentExtras.getSearchResultId(getCurrentIntent());
	}

	protected CoreSearchMetaData getSearchMetaData() throws SQLException {
		return queryHelper.getMetaDataForSearchResult(getSearchResultId());
	}

	/**
	 * Null when no intent is stored for the active type.
	 */
	private String getCurrentSearchKey() {
		Intent currentIntent = intentByType.get(activeSearchType);
		return (currentIntent != null) ? SearchIntentExtras.getSearchPhrase(currentIntent) : null;
	}

	/**
	 * Takes over a finished search when it continues the current phrase, is a map search, or this
	 * fragment's tag is on top of the back stack. Otherwise the receiver is removed and further
	 * results are ignored.
	 */
	private void onSearchCompleted(Intent intent, BroadcastReceiver receiver) {

		long searchResultId = SearchIntentExtras.getSearchResultId(intent);
		SelvimexLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "Search Completed successfully with id " + searchResultId);

		String searchPhrase = SearchIntentExtras.getSearchPhrase(intent);
		String currentSearchKey = getCurrentSearchKey();
		String topBackStackName = mapController.getTopBackStackName();

		// The phrase is compared ignoring case, so "Pizza" continues a search for "pizza". An
		// initial search never counts as a continuation.
		final boolean isResumed = searchPhrase.equalsIgnoreCase(currentSearchKey)
				&& !SearchIntentExtras.getInitialSearch(intent);

		if (isResumed || SearchIntentExtras.isMapSearch(intent) || FragmentRemoveUtils.isSlidingFragmentTag(topBackStackName)) {

			// Read before activeSearchType is replaced, so it compares the old active type with
			// the bar's selection.
			final boolean searchTypeChanged = isSearchTypeChanged();

			activeSearchType = new UiSearchType(SearchIntentExtras.getSortOrder(intent),
					CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent));
			searchBarView.selectSearchType(activeSearchType);

			// The only case skipped is an initial search arriving while the bar shows another type
			// than the active one.
			if (!SearchIntentExtras.getInitialSearch(intent) || !searchTypeChanged) {
				// Jumps to the top when the type has no stored intent or the stored one points at
				// another result id. For example, a stored id of 7 and an incoming 8 scroll to the
				// top, while 7 keeps the position.
				scrollToTop = activeSearchType.getDisplayType() == null ||
						intentByType.get(activeSearchType) == null ||
						searchResultId != SearchIntentExtras.getSearchResultId(intentByType.get(activeSearchType));

				putInitialIntent(intent);
				prepareProximityIntent(intent);
				loadSearchResults(intent, searchTypeChanged);
				CoreApplication.getEventBus().post(new IntentHolder(intent));
				// Stops the ordered broadcast from reaching receivers of lower priority once this
				// fragment has taken the result.
				receiver.abortBroadcast();
			}
		} else {
			// The receiver flag is cleared, so onDestroy does not unregister a second time.
			unregisterSearchReceiver();
		}
	}

	/**
	 * Marks the cursor as not loaded, so updateHasMore reports no further pages until the next
	 * load finishes. It dereferences pendingAdapter, so it needs a first load to have built the
	 * adapter.
	 */
	final void refreshAfterSwap() {
		searchBarView.selectSearchType(activeSearchType);
		cursorLoaded = false;
		pendingAdapter.onSearchComplete();
		updateHasMore();
	}

	private void onForceNewSearch(Intent intent) {

		SortType sortType = SortTypeExtras.getSortType(intent);

		updateSortingController(sortType);

		// Changes the sort of activeSearchType itself; the stored keys are copies, so they stay
		// where they are.
		activeSearchType.setSortType(sortType);

		final CoreSearchResult.DisplayType type = activeSearchType.getDisplayType();
		// Non-map types without local sorting need results in the new order, so they go through a
		// type switch, which may force a new search. Map types and local-fallback results are
		// re-sorted in place.
		if (!SearchTypeUtils.isMapType(activeSearchType) &&
				!SearchIntentExtras.useLocalSortFallback(intentByType.get(activeSearchType))) {
			switchSearchType(new UiSearchType(sortType, type));
		} else {
			applySortType(sortType, false);
		}
	}

	/**
	 * Logs the chosen sort for the active type, or for YP when none is set. ALPHABETICALLY is not
	 * logged.
	 */
	private void updateSortingController(SortType sortType) {
		CoreSearchResult.DisplayType displayType;
		if (activeSearchType != null) {
			displayType = activeSearchType.getDisplayType();
		} else {
			displayType = CoreSearchResult.DisplayType.YP;
		}
		switch (sortType) {
		case DEFAULT:
			sortingController.logDefaultSort(displayType);
			break;
		case PROXIMITY:
			sortingController.logProximitySort(displayType);
			break;
		case RATING:
			sortingController.logRatingSort(displayType);
			break;
		}
	}

	final void onOfferAdComplete(Intent intent) {
		final int position = intent.getIntExtra("com.selvimex.core.android.search.service.OfferAdResultListPositionKey", -1);
		// A missing position is taken as a broken broadcast and throws.
		if (position == -1) {
			throw new IllegalStateException("Received offer ad search complete action, but got no position.");
		}

		// Offers asked for by an adapter that a re-sort or type switch has dropped since: the
		// next adapter's rows read the stored offers when they are bound.
		if (resultAdapter == null) {
			return;
		}
		((CompanyResultAdapter) resultAdapter).attachCompanyById(position, SearchIntentExtras.getSelvimexId(intent));
	}

	/**
	 * Every caller shown passes false, so no toast appears. PROXIMITY only queues the location
	 * request, yet scrollToTop is set as for the others. An unknown sort throws an Error, which
	 * the SQLException handler does not catch.
	 */
	private void applySortType(SortType sortType, boolean showToast) {
		String sortingBase = getActivity().getResources().getString(ResourceIds.sorting_base);
		try {
			switch (sortType) {
			case DEFAULT:
				if (showToast) {
					Toast.makeText(getActivity(), Html.fromHtml(String.format(sortingBase, activeSearchButtonText)), Toast.LENGTH_SHORT).show();
				}
				sortByDefault();
				break;
			case PROXIMITY:
				if (showToast) {
					Toast.makeText(getActivity(), Html.fromHtml(String.format(sortingBase,
							getActivity().getResources().getString(ResourceIds.sorting_proximity_on))), Toast.LENGTH_SHORT).show();
				}
				requestProximityLocation();
				break;
			case RATING:
				if (showToast) {
					Toast.makeText(getActivity(), Html.fromHtml(String.format(sortingBase,
							getActivity().getResources().getString(ResourceIds.sorting_rating_on))), Toast.LENGTH_SHORT).show();
				}
				sortByRating();
				break;
			case ALPHABETICALLY:
				if (showToast) {
					Toast.makeText(getActivity(), Html.fromHtml(String.format(sortingBase,
							getActivity().getResources().getString(ResourceIds.sorting_alphabetic_on))), Toast.LENGTH_SHORT).show();
				}
				sortAlphabetically();
				break;
			default:
				throw new Error("Invalid sort type");
			}

			scrollToTop = true;
		} catch (SQLException e) {
			e.printStackTrace();
			SelvimexLog.error("CORE_SEARCH_RESULTS_FRAGMENT", "could not sort list:" + e.getMessage());
		}
	}

	/**
	 * Drops the adapter so the next load builds a new one, and cancels the countdown hooks and
	 * image downloads that belong to the old list.
	 */
	private void destroyAdapter() {
		SelvimexLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "destroying adapter");

		unregisterLocationListeners();
		resultAdapter = null;
		bitmapCache.cancelAll();
	}

	/**
	 * Cancels the running search first. With a stored intent for the exact key the switch is
	 * served locally; otherwise a new search is requested for the type and sort.
	 */
	private void switchSearchType(UiSearchType newType) {
		Intent intent = intentByType.get(newType);

		PersistingXISearchService.cancelSearch(getActivity());
		destroyAdapter();

		if (intent != null) {

			activeSearchType = newType;

			resumeResultFragment(activeSearchType, true);

			loaderFactory = createLoaderFactory(activeSearchType);

			try {

				SortType requestedSort = SearchIntentExtras.getSortOrder(intent);
				// A stored PROXIMITY intent is re-sorted by location once connected; any other
				// stored sort is loaded in default order.
				if (SortType.PROXIMITY == requestedSort) {
					requestProximityLocation();
				} else {
					sortByDefault();
				}

				updateHeaderCount();
			} catch (SQLException e) {
				SelvimexLog.error("CORE_SEARCH_RESULTS_FRAGMENT", "Error setting list when changins search type");
				e.printStackTrace();
			}

			// Posted sticky, so a listener that registers later still receives the last type
			// change.
			CoreApplication.getEventBus().postSticky(new SearchTypeChangedEvent());
			searchTracker.trackSearchType(activeSearchType);

		} else {

			SelvimexLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "Intent for type " + newType.toString() + " is null. Forcing a new search");
			forceNewSearch(newType);
		}
	}

	/**
	 * Undoes both registrations made by registerSearchListeners.
	 */
	private void unregisterLocationListeners() {
		emmaTracker.cancelRunWhenDocumentAvailable(scheduler);
		locationProvider.dequeue(scheduler);
	}

	/**
	 * Carries the sort, the display type and the current map centre, which may be null. RATING is
	 * sent over the event bus inside an IntentWrapper; other sorts go as a local broadcast.
	 */
	private void forceNewSearch(UiSearchType searchType) {

		Intent forceSearchIntent = new Intent("com.selvimex.core.android.search.fragment.SearchResultsFragment.ForceNewSearchAction");

		SortTypeExtras.putSortType(forceSearchIntent, searchType.getSortType());
		CoreSearchResult.DisplayType.setDisplayTypeOnIntent(forceSearchIntent, searchType.getDisplayType());

		Location location = getMapLocation();
		SearchIntentExtras.putMapCenter(forceSearchIntent, location);

		if (searchType.getSortType() == SortType.RATING) {
			CoreApplication.getEventBus().post(new IntentWrapper(forceSearchIntent));
		} else {
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(forceSearchIntent);
		}
	}

	/**
	 * Every caller shown passes activeSearchType, so the key checked and getCurrentIntent name the
	 * same entry. The copy gets a new action, so the stored intent keeps its own.
	 */
	private void resumeResultFragment(UiSearchType searchType, boolean switchedType) {
		if (intentByType.containsKey(searchType)) {
			Intent resumedIntent = new Intent(getCurrentIntent());
			resumedIntent.setAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed");
			SearchIntentExtras.putZoomToBoundingBox(resumedIntent, switchedType);
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(resumedIntent);
		}
	}

	/**
	 * Paired with the resumed broadcast from resumeResultFragment.
	 */
	private void sendResultFragmentPaused() {
		Intent intent = new Intent("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentPaused");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	private void postSearchCleared() {
		CoreApplication.getEventBus().post(new ResetSearchEvent());
	}

	/**
	 * Each sort sets the order on loaderFactory and restarts loader 0, whose onCreateLoader builds
	 * the new ordered query.
	 */
	protected void sortAlphabetically() throws SQLException {
		loaderFactory.setOrderAlphabetical();
		restartSearchLoader();
	}

	protected void sortByDistance(Location location) throws SQLException {
		loaderFactory.setOrderDistance(location);
		restartSearchLoader();
	}

	protected void sortByRating() throws SQLException {
		loaderFactory.setOrderRating();
		restartSearchLoader();
	}

	private void sortByDefault() throws SQLException {
		loaderFactory.setOrderDefault();
		restartSearchLoader();
	}

	private void scrollToTop() {
		getListView().setSelection(0);
	}

	protected void setupListHeader() {
		View headerView = createHeaderView();
		// With an adapter already set, it is detached, the header and footer are added, and then
		// the endless wrapper is set, because ListView before API 19 rejects header views once an
		// adapter is set.
		if (getListAdapter() != null) {
			setListAdapter(null);
			getListView().addHeaderView(headerView);
			addFooter();
			setListAdapter(pendingAdapter);
		} else {
			getListView().addHeaderView(headerView);
			addFooter();
		}
	}

	private void addFooter() {
		View footerView = getActivity().getLayoutInflater().inflate(LayoutIds.search_result_footer, null);
		getListView().addFooterView(footerView);
	}

	/**
	 * Both selector views are detached from their current parent before being added here. A view
	 * can have only one parent, and addView throws for a view that still has one.
	 */
	protected View createHeaderView() {
		LinearLayout searchPanelContainer = (LinearLayout) getActivity().getLayoutInflater().inflate(
				LayoutIds.result_list_header, null);

		searchBarView.detachViewFromParent();
		View searchPanel = searchBarView.getView();
		searchPanelContainer.addView(searchPanel);

		filterBarView.detachViewFromParent();
		View filterBar = filterBarView.getView();
		searchPanelContainer.addView(filterBar);

		return searchPanelContainer;
	}

	/**
	 * Metadata failures leave the words empty, and defaultString turns a null word into an empty
	 * string. Company types, UNKNOWN included, post their id at once; every type opens its detail
	 * only after the map presenter has shown the item.
	 */
	private void openDetailForItem(String itemId, Location location) {

		String rawSearchWord = "";
		try {
			rawSearchWord = getSearchMetaData().getSearchWord();
		} catch (SQLException e) {
		}

		String searchword = StringUtils.defaultString(rawSearchWord);

		String rawGeoSearchWord = "";
		try {
			rawGeoSearchWord = getSearchMetaData().getGeoSearchWord();
		} catch (SQLException e) {
		}

		String geosearchword = StringUtils.defaultString(rawGeoSearchWord);

		SelvimexLog.info("CORE_SEARCH_RESULTS_FRAGMENT", "List item selected with selvimex id: %s for searchword: %s", itemId, searchword);

		final CoreSearchResult.DisplayType type = activeSearchType.getDisplayType();
		switch (type) {
			case YP:
			case WEBSHOP:
			case UNKNOWN:
				openCompanyMapDetail(itemId, location, searchword, geosearchword);
				break;
			case WP:
				resultViewController.getMapPresenter().showItemWithFlag(() -> openPersonDetail(itemId, searchword, location), false);
				break;
			case GEO:
				resultViewController.getMapPresenter().showItemWithFlag(() -> openPoiDetail(itemId), false);
				break;
		}
	}

	/**
	 * detailsDisabled is read when the deferred action runs, not when the row was clicked.
	 */
	private void openPersonDetail(String itemId, String searchWord, Location location) {
		if(!detailsDisabled) {
			PersonDetailFragment.newInstance((BaseFragmentActivity) getActivity(), getDetailContainer(), getPoiDetailContainer(), itemId, searchWord, getSearchResultId(), location);
		}
	}

	private void openPoiDetail(String poiId) {
		if(!detailsDisabled) {
			PoiDetailLocationFragment.newInstance(
					(BaseFragmentActivity) getActivity(),
					getPoiDetailContainer(),
					getDetailContainer(),
					getPoiDetailContainer(),
					poiId, getSearchResultId(), false);
		}
	}

	/**
	 * The detail opens after the map presenter shows the item, while SelvimexIdEvent is posted
	 * right away. The geo search word goes in as the groupId argument.
	 */
	private void openCompanyMapDetail(String itemId, Location location, String searchWord, String geoSearchWord) {
		resultViewController.getMapPresenter().showItemWithFlag(
				() -> openPoiGroupDetail(itemId, searchWord, geoSearchWord, location),
				false);
		CoreApplication.getEventBus().post(new SelvimexIdEvent(itemId));
	}

	private void openPoiGroupDetail(String itemId, String searchWord, String groupId, Location location) {
		if (!detailsDisabled) {
			CompanyDetailFragment.newInstance((BaseFragmentActivity) getActivity(), getDetailContainer(), getPoiDetailContainer(), itemId, searchWord, groupId,
					getSearchResultId(), location, "PoiGroupCompany");
		}
	}

	/**
	 * Both container ids come from the arguments written in newInstance.
	 */
	private int getPoiDetailContainer() {
		return getArguments().getInt("com.selvimex.core.android.search.fragment.POIDetailContainer");
	}

	private int getDetailContainer() {
		return getArguments().getInt("com.selvimex.core.android.search.fragment.DetailContainer");
	}

	/**
	 * On a database error the failure is logged and the method returns null instead of a loader.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle loaderArgs) {
		Loader<Cursor> loader = null;
		try {
			SelvimexLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "onCreateLoader()");
			loader = loaderFactory.createLoader();
		} catch (SQLException e) {
			SelvimexLog.error("CORE_SEARCH_RESULTS_FRAGMENT", "onCreateLoader() failed: " + e.getMessage());
			e.printStackTrace();
		}
		return loader;
	}

	/**
	 * The display type decides both the button text and the log tracker for this load. With no
	 * adapter a new one is built and set as the list's adapter; otherwise only the cursor is
	 * swapped. Paging state, scroll position and the countdown hooks are then refreshed.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

		SelvimexLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "onLoadFinished() start");
		updateSearchButtonText(activeSearchType);

		sortingController = SearchLogTracker.forDisplayType(activeSearchType.getDisplayType());

		if (resultAdapter == null) {
			createResultAdapter(data);
			setMetaData();
			setListAdapter(pendingAdapter);
		} else {
			resultAdapter.swapCursor(data);
		}
		resultAdapter.notifyDataSetChanged();
		cursorLoaded = true;
		// Clears the pending state of the endless wrapper before updateHasMore decides whether
		// another page exists.
		pendingAdapter.onSearchComplete();
		updateHasMore();
		if (scrollToTop) {
			scrollToTop();
		}

		registerSearchListeners();
		if (pendingProximitySearch) {
			requestProximityLocation();
			pendingProximitySearch = false;
		}

		SelvimexLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "onLoadFinished() end");
	}

	/**
	 * Detaches the cursor the loader is releasing from the adapter, if one exists.
	 */
	@Override
	public void onLoaderReset(Loader loader) {
		SelvimexLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "onLoaderReset()");
		if (resultAdapter != null) {
			resultAdapter.swapCursor(null);
		}
	}

	/**
	 * Restarting id 0 drops the running loader and calls onCreateLoader again with the current
	 * factory.
	 */
	protected void restartSearchLoader() {
		SelvimexLog.debug("CORE_SEARCH_RESULTS_FRAGMENT", "restartLoader()");
		getLoaderManager().restartLoader(0,  null, this);
	}

	/**
	 * Shows the item through the map presenter with the flag set, then shows the current panel.
	 */
	@Override
	public void runCallback(Completion action) {
		resultViewController.getMapPresenter().showItemWithFlag(action, true);
		resultViewController.getMapPresenter().showCurrentPanel(null);
	}

	/**
	 * Opening the route screen waits for the map presenter; the log entry is written at once.
	 */
	@Override
	public void onLocationFound(int prevCount, int currentCount, Location location, String query) {
		resultViewController.getMapPresenter().showItemWithFlag(() -> openMapLocation(prevCount, currentCount, location, query), false);
		sortingController.logLocationFound();
	}

	/**
	 * Longitude is passed before latitude, in the order the call takes.
	 */
	final void openMapLocation(int selvimexId, int pageIndex, Location location, String locationDescription) {

		RouteSearchFragment.show((BaseFragmentActivity) getActivity(), selvimexId, pageIndex,
				location.getLongitude(), location.getLatitude(), locationDescription, false);
	}

	/**
	 * Opens the reviews screen with the route ends, the place description and its rating.
	 */
	@Override
	public void onRouteSelected(String from, String to, String locationDescription, float destinationRating) {
		startActivity(ReviewsActivity.createIntent(getActivity(), from, to, locationDescription, destinationRating));
	}

	/**
	 * Paired with unregisterPreferenceListener in onDestroy.
	 */
	private void registerPreferenceListener() {
		searchSettings.registerPreferenceListener(preferenceListener);
	}

	private void unregisterPreferenceListener() {
		searchSettings.unregisterPreferenceListener(preferenceListener);
	}

	/**
	 * Null when the fragment is detached or its activity is not a MapActivity; forceNewSearch
	 * stores that null as the map centre.
	 */
	private Location getMapLocation() {
		FragmentActivity activity = getActivity();
		Location location = null;
		if (activity != null && activity instanceof MapActivity) {
			MapActivity mapActivity = (MapActivity) activity;
			location = mapActivity.getCurrentLocation();
		}
		return location;
	}
}
