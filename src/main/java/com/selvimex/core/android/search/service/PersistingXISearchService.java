/*
 * Runs a paginated XI search as an Android service. Static helpers put the search word, origin,
 * page size, page index, location, display type, sort order and bounding box into an intent, check
 * it and start this service, and continueSearch sends the same intent again for the next page. On
 * each start the service builds a result persistor and a query helper, and performLookup turns the
 * intent extras into a SearchParameterWrapper and a URL, after which the inherited request path
 * fetches and parses the SearchResponse. On state broadcasts the stored result and metadata are
 * read back into the intent and payload, and the payload is posted on the event bus. A bus
 * subscriber, registered in onCreate and removed in onDestroy, cancels the search when a reset
 * event arrives.
 */
package com.selvimex.core.android.search.service;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.AnalyticsTracker;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.BroadcastPayload;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.PostResetEvent;
import com.selvimex.core.android.location.BoundingBox;
import com.selvimex.core.android.search.adapter.SortType;
import com.selvimex.core.android.searchapi.generic.model.search.SearchParameterWrapper;
import com.selvimex.core.android.searchapi.generic.model.search.SearchParameterWrapper.SearchParameterWrapperBuilder;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;
import com.selvimex.core.android.searchapi.xi.XIApiParser;
import com.selvimex.core.android.searchapi.xi.XISearchResultPersistor;
import com.selvimex.core.android.searchapi.xi.search.model.SearchResponse;
import com.selvimex.core.android.searchapi.xi.url.XIUrlParser;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;

public class PersistingXISearchService extends
        PersistingSearchService<SearchResponse, CoreSearchDatabaseHelper> {

	/**
	 * Created lazily by getDatabaseHelper and closed in onDestroy. The persistor uses it, and so
	 * does the read-back of results during broadcasts.
	 */
	protected CoreSearchDatabaseHelper databaseHelper;
	/**
	 * performLookup reads its report suite id and SDK version, so it has to be set before any
	 * lookup runs; onCreate calls the component's inject on this service.
	 */
	AnalyticsTracker analyticsTracker;
	/**
	 * Recreated on every onStartCommand and closed in onDestroy; it fetches the metadata row for a
	 * stored search result.
	 */
	private CoreSearchQueryHelper queryHelper;

	// Cancels the running search when a reset event is posted on the event bus
	private EventSubscriber busSubscriber = new BusSubscriber(this);
	/**
	 * Rebuilt on every performLookup call from the current settings.
	 */
	private XIUrlParser urlParser;

	/**
	 * Delegates with a non-null previous search word, so the different-phrase flag comes from the
	 * equals comparison instead of the null default.
	 */
	public static void startSearch(Context context, boolean initialSearch,
			String searchWord, String origin, int pageCount, Location location,
			DisplayType displayType, int zoomLevel, SearchPhase phase,
			SortType sortType, BoundingBox bbox) {
		startSearch(context, initialSearch, "", searchWord, origin, pageCount,
				location, displayType, zoomLevel, phase, sortType, bbox);
	}

	/**
	 * Start an XISearchService
	 * 
	 * @param context
	 *            The context used to start the service
	 * @param initialSearch
	 *            True if this is the first time the search is performed with
	 *            this search word, false if not
	 * @param previousSearchWord
	 *            The search word that was previously queried
	 * @param searchWord
	 *            The search word
	 * @param origin
	 *            The origin
	 * @param pageCount
	 *            The value stored as the number of items per page
	 * @param location
	 *            A Location object, or null if not available
	 * @param displayType
	 *            The displayType to set on the intent
	 * @param zoomLevel
	 *            The zoom level to set on the intent
	 * @param phase
	 *            The search phase to set on the intent
	 */
	public static void startSearch(Context context, boolean initialSearch,
			String previousSearchWord, String searchWord, String origin,
			int pageCount, Location location, DisplayType displayType,
			int zoomLevel, SearchPhase phase, SortType sortType,
			BoundingBox bbox) {
		SelvimexLog.debug("CORE_PERSISTING_XI_SEARCH_SERVICE", "XISearchService search() called with searchTerm = " + searchWord);
		final Intent intent = new Intent();
		SearchIntentExtras.putInitialSearch(intent, initialSearch);
		// With no previous word the phrase always counts as different; otherwise it is different
		// only when the two words are unequal. For example, searching "pizza" after "pizza" stores
		// false.
		SearchIntentExtras.putDifferentSearchPhrase(
				intent,
				previousSearchWord == null ? true : !searchWord
						.equals(previousSearchWord));
		// The page index starts at 0, so the first request has offset 0. continueSearch raises it
		// one page at a time.
		writeSearchParams(intent, searchWord, origin, pageCount, 0, location,
				displayType, null, zoomLevel, true, phase);

		// Without a sort type the extra is left absent rather than written.
		if (sortType != null) {
			SearchIntentExtras.putSortOrder(intent, sortType);
		}
		
		// This entry point always writes 0 as the YP type.
		SearchIntentExtras.putYpType(intent, 0);
		// The webshop flag is derived from the display type, so only DisplayType.WEBSHOP turns it
		// on.
		SearchIntentExtras.putWebshopSearch(
				intent,
				DisplayType.WEBSHOP == displayType);
		
		// A missing bounding box leaves the extra absent; getBBox reads it back later for the
		// parameter wrapper.
		if(bbox != null){
			SearchIntentExtras.putBoundingBox(intent, bbox);
		}

		// Sets class and action, then checks the search phrase before the service starts.
		startSearchService(context, intent);
	}

	/**
	 * Reuses and changes the caller's intent, so every other extra from the previous request
	 * carries over and only the initial flag, page index and phase change. Example: page index 1
	 * becomes 2, and with 20 items per page getOffset then yields 40.
	 */
	public static void continueSearch(final Context context, Intent sourceIntent){
		SelvimexLog.debug("CORE_PERSISTING_XI_SEARCH_SERVICE", "PersistingXISearchService continueSearch() called");
		final Intent intent = sourceIntent;
		SearchIntentExtras.putInitialSearch(intent, false);
		SearchIntentExtras.putPageCount(intent,
				SearchIntentExtras.getPageCount(intent) + 1);
		SearchIntentExtras.putSearchPhase(intent, SearchPhase.MOVE);
		startSearchService(context, intent);
	}
	
	public static void startSearchService(Context context, final Intent sourceIntent) {
		final Intent intent = sourceIntent;
		// Same action string that getBroadcastAction returns.
		intent.setClass(context, PersistingXISearchService.class);
		intent.setAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
		startServiceWithIntent(context, intent);
	}
	
	public static void cancelSearch(Context context) {
		final Intent intent = new Intent(context,
				PersistingXISearchService.class);
		// The blank-phrase check in startServiceWithIntent is skipped only when isCancelAction
		// reports true, and this intent sets no search phrase.
		intent.setAction("com.selvimex.core.android.search.service.CancelRequest");
		intent.setClass(context, PersistingXISearchService.class);
		startServiceWithIntent(context, intent);
	}
	
	/**
	 * Argument names and extras are crossed. The value passed as pageCount is stored as items per
	 * page, and the value passed as itemsPerPage is stored as the page index, which is why
	 * startSearch passes its page size first and 0 second. The value passed as relevanceLevel is
	 * what getOrigin later reads back as the origin.
	 */
	public static void writeSearchParams(Intent intent, String searchTerm,
			String relevanceLevel, int pageCount, int itemsPerPage,
			Location location, DisplayType displayType, String geoArea,
			int zoomLevel, boolean autoExpand, SearchPhase phase) {
		SearchIntentExtras.putSearchPhrase(intent, searchTerm);
		SearchIntentExtras.putRelevanceLevel(intent, relevanceLevel);
		SearchIntentExtras.putItemsPerPage(intent, pageCount);
		SearchIntentExtras.putPageCount(intent, itemsPerPage);
		SearchIntentExtras.putLocation(intent, location);
		DisplayType.setDisplayTypeOnIntent(intent, displayType);
		SearchIntentExtras.putGeoArea(intent, geoArea);
		SearchIntentExtras.putZoomLevel(intent, zoomLevel);
		SearchIntentExtras.putAutoExpand(intent, autoExpand);
		SearchIntentExtras.putSearchPhase(intent, phase);
	}
	
	/**
	 * Every non-cancel intent must carry a non-blank search phrase, or a RuntimeException is
	 * thrown before the service starts. Each intent that passes gets the sec_flag extra.
	 */
	public static void startServiceWithIntent(Context context, Intent intent){
		if (!isCancelAction(intent)
				&& StringHelper.isBlank(SearchIntentExtras.getSearchPhrase(intent))) {
			throw new RuntimeException(
					"cant start PersistingXISearchService with empty search word");
		}

		intent.putExtra("sec_flag", "sec_flag");
		context.startService(intent);
	}
	
	@Override
	public void onCreate() {
		// Registers the bus subscriber so that a PostResetEvent cancels the running search;
		// onDestroy undoes this.
		super.onCreate();
		CoreApplication.getComponent().inject(this);
		CoreApplication.getEventBus().register(busSubscriber);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The persistor and query helper are set up on every start, before the superclass handles
		// the intent, so the lookup and later broadcast handling find them ready.
		mObjectPersistor = new XISearchResultPersistor(this,
				getDatabaseHelper());
				
		queryHelper = CoreSearchQueryHelper.getQueryHelper(this);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// Unregisters first so no reset event reaches a service being torn down. It then closes
		// the database helper, only if one was created, and the query helper from onStartCommand.
		CoreApplication.getEventBus().unregister(busSubscriber);
		super.onDestroy();
		
		if (databaseHelper != null) {
			databaseHelper.close();
		}
		queryHelper.close();
	}

	@Override
	protected Class<SearchResponse> getResponseClass() {
		return SearchResponse.class;
	}

	@Override
	protected String getBroadcastAction() {
		return "com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction";
	}

	/**
	 * Every value comes from the current search intent. The center is longitude then latitude and
	 * is left out when the intent has no location, and the offset is page index times items per
	 * page.
	 */
	public SearchParameterWrapper buildSearchParameters() {
		SearchParameterWrapperBuilder builder = new SearchParameterWrapperBuilder(
				getSearchWord(), getDisplayType(), getOrigin());
		if (hasLocation()) {
			builder.center(new double[] { getLocation().getLongitude(),
					getLocation().getLatitude() });
		}
		builder.offset(getOffset());
		builder.count(getCount());
		builder.geoArea(getGeoArea());
		builder.zoomLevel(getZoomLevel());
		builder.autoExpand(isAutoExpand());
		builder.phase(getPhase());
		builder.bBox(getBBox());
		builder.headingCode(getHeadingCode());
		builder.sortOrder(getSortOrder());

		return builder.createSearchParamWrapper();
	}

	@Override
	protected void performLookup() {
		// A new URL parser and API parser are made for each lookup. doRequest then starts the
		// fetch, and the parsed response arrives through the inherited observer path.
		urlParser = new XIUrlParser(getSettings(),
				getString(ResourceIds.appCode),
				analyticsTracker.getReportSuiteId(),
				analyticsTracker.getSdkVersion(),false);
		mAPIParser = new XIApiParser();
		String searchWordWithPages = urlParser.getURL(buildSearchParameters());
		doRequest(searchWordWithPages);
	}

	public DisplayType getDisplayType() {
		// An intent without a display type yields DisplayType.UNKNOWN.
		DisplayType originalDiplayType = DisplayType
				.getDisplayTypeFromIntent(mSearchIntent,
						DisplayType.UNKNOWN);
		return originalDiplayType;
	}

	public String getSearchWord() {
		return readSearchWord(mSearchIntent);
	}

	private static String readSearchWord(Intent intent) {
		return SearchIntentExtras.getSearchPhrase(intent);
	}

	private int getOffset() {
		final int pageCount = SearchIntentExtras.getPageCount(mSearchIntent);
		return computeOffset(pageCount);
	}

	/**
	 * The offset counts items, not pages: page index 3 with 10 items per page gives 30.
	 */
	private int computeOffset(int pageCount) {
		return getCount() * pageCount;
	}

	protected int getCount() {
		return getCountFromIntent(mSearchIntent);
	}

	protected static int getCountFromIntent(final Intent intent) {
		return SearchIntentExtras.getItemsPerPage(intent);
	}

	protected SortType getSortOrder() {
		return SearchIntentExtras.getSortOrder(mSearchIntent);
	}

	protected Location getLocation() {
		return SearchIntentExtras.getLocation(mSearchIntent);
	}

	/**
	 * writeSearchParams stores the origin under the relevance-level extra, so it is read back from
	 * there.
	 */
	private String getOrigin() {
		return SearchIntentExtras.getRelevanceLevel(mSearchIntent);
	}

	public String getGeoArea() {
		return SearchIntentExtras.getGeoArea(mSearchIntent);
	}

	protected int getZoomLevel() {
		return SearchIntentExtras.getZoomLevel(mSearchIntent);
	}

	protected SearchPhase getPhase() {
		return SearchIntentExtras.getSearchPhase(mSearchIntent);
	}

	protected boolean isAutoExpand() {
		return SearchIntentExtras.getAutoExpand(mSearchIntent);
	}

	protected BoundingBox getBBox() {
		return SearchIntentExtras.getBoundingBox(mSearchIntent);
	}

	public String getHeadingCode() {
		return SearchIntentExtras.getHeadingCode(mSearchIntent);
	}

	private boolean hasLocation() {
		return getLocation() != null;
	}

	/**
	 * Created on first use and reused afterwards; onDestroy closes it only when this has run.
	 */
	private CoreSearchDatabaseHelper getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = CoreSearchDatabaseHelper.getHelper(this);
		}
		return databaseHelper;
	}

	@Override
	protected void onBroadcastStateChange(Intent intent,
			BroadcastPayload payload) {
		// Results are read back only for broadcasts with no error and a state other than 2;
		// otherwise the intent and payload are left as they are.
		if (!SearchStateExtras.hasAnyError(intent)
				&& 2 != SearchStateExtras
						.getSearchState(intent)) {
			final long searchResultId = SearchIntentExtras
					.getSearchResultId(intent);
			try {
				// The metadata row comes from the query helper and is then refreshed through its
				// DAO to reload its fields from the database.
				final CoreSearchResult coreSearchResult = getDatabaseHelper()
						.getCoreSearchResultDao().queryForId(searchResultId);
				final CoreSearchMetaData metaData = queryHelper
						.getMetaDataForSearchResult(searchResultId);
				getDatabaseHelper().getCoreSearchMetaDataDao().refresh(
						metaData);

				// The search word goes to both the intent and the payload; the display type and
				// zoom go only to the intent.
				applySearchWord(metaData, intent, payload);
				applyDisplayType(coreSearchResult, intent);
				applyZoom(metaData, intent);
			} catch (SQLException e) {
				SelvimexLog.error("CORE_PERSISTING_XI_SEARCH_SERVICE", e.getMessage());
			}
		}
	}

	private static void applySearchWord(CoreSearchMetaData metaData,
			Intent intent, BroadcastPayload broadcastPayload) {
		final String searchWord = metaData.getSearchWord();
		SearchIntentExtras.putSearchWord(intent, searchWord);
		broadcastPayload.setSearchWord(searchWord);
	}

	private static void applyDisplayType(CoreSearchResult coreSearchResult,
			Intent intent) {
		DisplayType.setDisplayTypeOnIntent(intent,
				coreSearchResult.getDisplayType());
	}

	private static void applyZoom(CoreSearchMetaData metaData, Intent intent) {
		final int zoomLevel = metaData.getZoom();
		// A stored zoom of zero or less leaves the intent's zoom level unchanged; for example, a
		// stored 12 replaces it but a stored 0 does not.
		if (zoomLevel > 0) {
			SearchIntentExtras.putZoomLevel(intent, zoomLevel);
		}
	}

	@Override
	protected void onOriginAndSearchStateAndSearchPhraseToBeSet(
			BroadcastPayload broadcastPayload, String origin,
			int searchRequestState, String searchPhrase) {
		broadcastPayload.setOrigin(origin);
		broadcastPayload.setSearchState(searchRequestState);
		broadcastPayload.setSearchPhrase(searchPhrase);
	}

	@Override
	protected void onErrorToBeSet(BroadcastPayload broadcastPayload,
			boolean serverError, boolean databaseError, boolean noHitsError) {
		// The network flag is recomputed from the stored exception through isNetworkError, while
		// the database and no-hits flags come from the arguments; the serverError argument is not
		// copied into the payload.
		broadcastPayload.setNetworkError(isNetworkError());
		broadcastPayload.setDatabaseError(databaseError);
		broadcastPayload.setNoHitsError(noHitsError);
	}

	@Override
	protected void onStateChangeBroadcastSent(BroadcastPayload broadcastPayload) {
		// Posts the finished payload on the application event bus for subscribers in the same
		// process.
		CoreApplication.getEventBus().post(broadcastPayload);
	}

	/**
	 * Holds the service only to reach its application context; on a PostResetEvent it sends a
	 * cancel intent instead of cancelling directly.
	 */
	static class BusSubscriber extends EventSubscriber {
		final PersistingXISearchService service;

		BusSubscriber(PersistingXISearchService persistingxisearchservice) {
			super();
			service = persistingxisearchservice;
		}

		public void onEventMainThread(PostResetEvent postResetEvent) {
			PersistingXISearchService.cancelSearch(service.getApplicationContext());
		}
	}

}
