/*
 * Controls which search-result POIs and company splatters appear on a MyvrMapView.
 * loadSearchResults loads persons, places or companies from the search database according to the
 * intent's display type, reports the type through PoiDisplayCallback and passes the list to
 * showSearchResults. A redraw happens only when the result id or page count changed or a refresh
 * is pending. A redraw clears the selection, may request splatters around an enlarged bounding
 * box, posts the results on the event bus, and re-applies any deferred selection or location.
 * setMapView must be called before any method that touches the map. BusListener is registered in
 * onResume and unregistered in onPause.
 */
package com.selvimex.core.android.poi;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.R;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.events.BoundingBoxHolder;
import com.selvimex.core.android.events.SearchResultHolder;
import com.selvimex.core.android.map.BoundingBoxCalculator;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.PoiIconJsonBuilder;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.person.Person;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.searchapi.getapi.splatter.SplatterHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.apache.commons.lang3.StringUtils;

public class PoiMapController extends ViewController {
	public static final String TAG = PoiMapController.class.getName();
    public PoiMapController(Context context, PoiDisplayCallback displayCallback) {
		super(context);
		this.displayCallback = displayCallback;
		// Both helpers are obtained from the context and closed in onDestroy.
		queryHelper = CoreSearchQueryHelper.getQueryHelper(mContext);
		databaseHelper = CoreSearchDatabaseHelper.getHelper(mContext);
		splatterHelper = new SplatterHelper(mContext);
	}

	/**
	 * Sentinel for "nothing drawn". Any positive search result id differs from it, so the next
	 * such result always redraws.
	 */
	private static final long UNDEFINED_SEARCH_RESULT_ID = -67;
	/**
	 * Id of the result set last drawn; applySearchResults compares the incoming id against it.
	 */
	protected long activeSearchResultId = UNDEFINED_SEARCH_RESULT_ID;
	/**
	 * Holds the page count from the last drawn intent, not a search id, and is compared against
	 * the next intent's page count.
	 */
	protected long activeSearchId = UNDEFINED_SEARCH_RESULT_ID;
	/**
	 * Selvimex ids currently on the map. collectSelvimexIds rebuilds the list, showPoi appends to
	 * it, and clearMapSelection and resetState empty it.
	 */
	private List<String> shownPoiIds = new ArrayList<String>();
	private PoiDisplayCallback displayCallback;
	boolean refreshPending = false;
	/**
	 * List from the last redraw. requestSplatters passes it as the previous list alongside the new
	 * one.
	 */
	private List<? extends SearchResult> searchResults;
	
	SplatterHelper splatterHelper;
	/**
	 * Search phrase from the last non-initial load. A different phrase clears the splatter group
	 * and the CompanySplatter table.
	 */
	private String lastSearchId;
	
	private CoreSearchQueryHelper queryHelper;
	private CoreSearchDatabaseHelper databaseHelper;
	
	private BusListener busListener = new BusListener(this);
	
	/**
	 * A result whose id lookup throws MissingAPIPropertyException is skipped, so the list can be
	 * shorter than the results.
	 */
	private void collectSelvimexIds(List<? extends SearchResult> searchResults) {
		shownPoiIds.clear();
		if (searchResults == null) {
			return;
		}
		for (SearchResult result : searchResults) {
			try {
				shownPoiIds.add(result.getSelvimexId());
			} catch (MissingAPIPropertyException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * If the label is already the only shown POI, nothing happens. Otherwise the selection is
	 * cleared, which empties shownPoiIds, and the label is added. For example, calling this twice
	 * with "A" leaves ["A"] and the second call draws nothing.
	 */
	public void showPoi(PoiLocationData poi) {
		String selvimexId = poi.getLabel();
		if (!isOnlyPoi(selvimexId)) {
			clearMapSelection();
			mapView.showPoi(poi);
			shownPoiIds.add(selvimexId);
		}
	}

	private String selectedPoiId;
	private String selectedGroup;
	private Location location;
	private PoiLocationData selectedPoi;
	private MyvrMapView mapView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Creates no view of its own; it draws into the MyvrMapView supplied through setMapView.
		return null;
	}

	public void setMapView(MyvrMapView poiMapView) {
		this.mapView = poiMapView;
	}

	public void showSearchResults(Intent intent, List<? extends SearchResult> searchResults, boolean showSplatter) {
		if (refreshPending) {
			applySearchResults(intent, searchResults, true, showSplatter);
			refreshPending = false;
		} else {
			applySearchResults(intent, searchResults, false, showSplatter);
		}
	}

	/**
	 * resultsHasChanges is true only when BusListener flagged a refresh; it forces a redraw and
	 * loads splatters from the database instead of requesting them.
	 */
	private void applySearchResults(Intent intent,
			List<? extends SearchResult> searchResults, boolean resultsHasChanges, boolean showSplatter) {
		final long searchResultId = SearchIntentExtras.getSearchResultId(intent);
		// A null phrase never clears splatters. A phrase that differs from lastSearchId empties
		// the splatter group and drops and recreates the CompanySplatter table.
		if (SearchIntentExtras.getSearchPhrase(intent) != null && (lastSearchId == null || !SearchIntentExtras.getSearchPhrase(intent).equals(lastSearchId))) {
			try {
				mapView.applyPoiGroup("PoiGroupCompanySplatter");
				databaseHelper.dropAndCreateTable(CompanySplatter.class);
			} catch (SQLException e) {
				SelvimexLog.error(TAG, "clearMapAndShowResults : " + e.getMessage());
				e.printStackTrace();
			}
		}
		// && binds tighter than ||. A redraw happens when a positive id differs from the active
		// id, when the same id arrives on a non-initial search with a different page count, or
		// when a refresh is forced. Example: active id 5 with page count 1, and the intent has id
		// 5, page count 2, not initial, so it redraws.
		if (searchResultId > 0 && searchResultId != activeSearchResultId || (searchResultId == activeSearchResultId && !SearchIntentExtras.getInitialSearch(intent) && SearchIntentExtras.getPageCount(intent) != activeSearchId) || resultsHasChanges) {
			activeSearchId = SearchIntentExtras.getPageCount(intent);
			clearMapSelection();
			// This must come after clearMapSelection, which resets activeSearchResultId to the
			// sentinel.
			activeSearchResultId = searchResultId;
			if (showSplatter) {
				displaySplatters(searchResultId, searchResults, resultsHasChanges);
			}

			displayPoisOnMap(searchResults, SearchIntentExtras.getZoomToBoundingBox(intent));

            // A selection deferred because its POI was not yet shown is retried now that
            // shownPoiIds has been rebuilt.
            if (selectedPoi != null) {
                selectPoi(selectedPoi);
            }

            if (location != null) {
                showLocation(location);
            }
            
            // Stored last, so requestSplatters above still sees the previous list in
            // this.searchResults.
            this.searchResults = searchResults;
		}
	}

	private void displaySplatters(long searchResultId, List<? extends SearchResult> searchResults, boolean fromDB) {
		// Any event-bus subscriber can fill the holder while it is posted. If none does, the box
		// is computed from the results. Only the request path uses the box.
		final BoundingBoxHolder boxHolder = new BoundingBoxHolder();
		CoreApplication.getEventBus().post(boxHolder);
		DisplayBoundingBox boundingBox = boxHolder.getBoundingBox();
		if (boundingBox == null) {
			boundingBox = new BoundingBoxCalculator().findBoundingBox(searchResults, (Location) null);
		}
		
		if (fromDB) {
			splatterHelper.displaySplattersFromDB(searchResults);
		} else {
			requestSplatters(searchResultId, boundingBox, searchResults);	
		}
		
	}

	
	/**
	 * Each side of the box is pushed out by (1 + this factor) times the box's span.
	 */
	private static final float BOUNDING_BOX_SCALE_FACTOR = .75f;
	
	private void requestSplatters(long searchResultId, DisplayBoundingBox boundingBox, List<? extends SearchResult> searchResults) {
		// Without metadata for the result, no splatter request is made.
		CoreSearchMetaData metaData = getCoreSearchMetaData(searchResultId);
		if (metaData == null) {
			return;
		}

		String whatQuery = metaData.getSearchWordFull();
		String profile = mContext.getString(R.string.splatter_profile);
		String boundingBoxParameter = buildBboxParam(boundingBox);
		
		splatterHelper.runSplatterRequest(whatQuery, profile, boundingBoxParameter, "yp_sp", this.searchResults, searchResults);
	}

	private String buildBboxParam(DisplayBoundingBox myBoundingBox) {
		// Example: latitudes 10 to 12 give a span of 2, a distance of 3.5, and an output range of
		// 6.5 to 15.5, so the full height becomes 4.5 times the original.
		double latitudeDistance = (myBoundingBox.getMaxLatitude() - myBoundingBox.getMinLatitude()) * (1.0 + BOUNDING_BOX_SCALE_FACTOR);
		double longitudeDistance = (myBoundingBox.getMaxLongitude() - myBoundingBox.getMinLongitude()) * (1.0 + BOUNDING_BOX_SCALE_FACTOR);
		String minLon = Double.toString(myBoundingBox.getMinLongitude() - longitudeDistance);
		String minLat = Double.toString(myBoundingBox.getMinLatitude() - latitudeDistance);
		String maxLon = Double.toString(myBoundingBox.getMaxLongitude() + longitudeDistance);
		String maxLat = Double.toString(myBoundingBox.getMaxLatitude() + latitudeDistance);
		// Order is minLon,minLat,maxLon,maxLat.
		String boundingBoxParameter = minLon + "," + minLat + "," + maxLon + "," + maxLat;
		return boundingBoxParameter;
	}
	
	/**
	 * Also resets activeSearchResultId, so the next applySearchResults redraws even the same id.
	 * selectedPoi and the deferred location are kept.
	 */
	public void clearMapSelection() {
		splatterHelper.setSplatterDisplayEnabled(false);
		mapView.applyPoiGroup("PoiGroupCompanySplatter");
		mapView.enablePrimaryGroups();
		mapView.enableRouteGroups();
		selectedPoiId = null;
		activeSearchResultId = UNDEFINED_SEARCH_RESULT_ID;
		resetMapView();
		shownPoiIds.clear();
	}

	public void clearRouteGroups() {
		mapView.applyPoiGroup("PoiGroupRouteEnd");
		mapView.applyPoiGroup("PoiGroupRouteStart");
		mapView.applyPoiGroup("PoiGroupPublicRouteEnd");
		mapView.applyPoiGroup("PoiGroupPublicRouteStart");
		mapView.applyPoiGroup("PoiGroupRouteVia");
		resetMapView();
	}

	/**
	 * Clears the callback's display, then applies the default icon JSON to every composite.
	 */
	private void resetMapView() {
		displayCallback.clearDisplay();
		mapView.executeForAllComposites(PoiIconJsonBuilder.buildDefaultJson());
	}

	private void displayPoisOnMap(List<? extends SearchResult> searchResults, boolean jumpToBoundingBox) {
		collectSelvimexIds(searchResults);
		// With no results, shownPoiIds stays empty and the map jumps to its bounding box.
		// Otherwise SearchResultHolder subscribers draw the results.
		if (searchResults == null || searchResults.isEmpty() ) {
			SelvimexLog.warn(TAG, "displayPoisOnMap() called but no search results was available");
			mapView.jumpToBoundingBox();
		} else {
			CoreApplication.getEventBus().post(new SearchResultHolder(searchResults));
		}
	}

	/**
	 * lastSearchId is updated only for non-initial searches, so an initial search compares its
	 * phrase against the previous value. Only the YP type enables splatters; any unlisted type
	 * loads companies.
	 */
	public List<? extends SearchResult> loadSearchResults(Intent intent, boolean initialSearch) {
		final long searchResultId = SearchIntentExtras.getSearchResultId(intent);
		List<? extends SearchResult> searchResults = null;
		boolean showSplatter = false;
		
		getCoreSearchResult(searchResultId);

		if (!initialSearch) {
			lastSearchId = SearchIntentExtras.getSearchPhrase(intent);
		}
		
		
		DisplayType displayType = CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent);
		switch (displayType) {
		case WP:
			searchResults = getPersons(searchResultId);
			break;
		case GEO:
			searchResults = getPlaces(searchResultId);
			break;
		case YP:
			showSplatter = true;
			searchResults = getCompanies(searchResultId);
			break;
		default :
			searchResults = getCompanies(searchResultId);
			break;
		}
		
		displayCallback.showDisplayType(displayType, searchResultId);
		
		showSearchResults(intent, searchResults, showSplatter);
		

		return searchResults;
	}

	/**
	 * Loads the results without drawing them. A missing record maps to UNKNOWN, and UNKNOWN, YP
	 * and other types all load companies.
	 */
	public List<? extends SearchResult> loadResultsById(long searchResultId) {
		CoreSearchResult coreSearchResult = getCoreSearchResult(searchResultId);
		List<? extends SearchResult> searchResults = null;
		DisplayType displayType = coreSearchResult == null ? DisplayType.UNKNOWN : coreSearchResult.getDisplayType();
		switch (displayType) {
		case WP:
			searchResults = getPersons(searchResultId);
			break;
		case GEO:
			searchResults = getPlaces(searchResultId);
			break;
		default :
			searchResults = getCompanies(searchResultId);
			break;
		}
		displayCallback.showDisplayType(displayType, searchResultId);
		return searchResults;
	}

	/**
	 * Returns null when the query throws or when no row has this id.
	 */
	protected CoreSearchResult getCoreSearchResult(long searchResultId) {
		CoreSearchResult coreSearchResult = null;
		try {
			coreSearchResult = databaseHelper.getCoreSearchResultDao().queryForId(searchResultId);
		} catch (SQLException e) {
			SelvimexLog.error(TAG, "Failed to get CoreSearchResult from db");
		}
		return coreSearchResult;
	}
	
	private CoreSearchMetaData getCoreSearchMetaData(long searchResultId) {
		CoreSearchMetaData coreSearchMetaData = null;
		try {
			coreSearchMetaData = queryHelper.getMetaDataForSearchResult(searchResultId);
		} catch (SQLException e) {
			SelvimexLog.error(TAG, "Failed to get CoreSearchMetaData from db");
		}
		return coreSearchMetaData;
	}
	
	/**
	 * Returns null on SQLException; the query time is logged at debug level.
	 */
	private List<Company> getCompanies(long searchResultId) {
	    List<Company> companies = null;
	    try {
	        long start = System.currentTimeMillis();
	        companies = queryHelper.getCompaniesForSearchResultId(searchResultId);
	        SelvimexLog.debug(TAG, "time companies: " + (System.currentTimeMillis() - start));
        } catch (SQLException e) {
            e.printStackTrace();
            SelvimexLog.error(TAG, "Failed to get companies from db: " + e.getMessage());
        }
	    return companies;
	}

	/**
	 * Returns null on SQLException.
	 */
	private List<Person> getPersons(long searchResultId) {
	    List<Person> persons = null;
	    try {
	        persons = queryHelper.getPersonsForSearchResultId(searchResultId);
        } catch (SQLException e) {
        	SelvimexLog.error(TAG, "Failed to get companies from db");
        }
	    return persons;
	}

	/**
	 * Returns null on SQLException.
	 */
	private List<Place> getPlaces(long searchResultId) {
	    List<Place> places = null;
	    try {
	        places = queryHelper.getPlacesForSearchResultId(searchResultId);
        } catch (SQLException e) {
        	SelvimexLog.error(TAG, "Failed to get companies from db");
        }
	    return places;
	}

	/**
	 * Selecting the label already held in selectedPoiId does nothing, subject to the isNotBlank
	 * check.
	 */
	public void selectPoi(PoiLocationData poiLocationData) {
		// A POI in the splatter group hides its splatter and removes its icon. For any other
		// group, if the POI is not yet shown it is kept as selectedPoi and the method returns with
		// selectedPoiId unchanged; it is selected after the next redraw. Otherwise its icon is
		// updated.
		if (!(StringUtils.isNotBlank(selectedPoiId) && selectedPoiId.equals(poiLocationData.getLabel()))) {
			deselectPoi(poiLocationData.getKey());
			splatterHelper.addDisplayedPoi(poiLocationData.getLabel());
			if ("PoiGroupCompanySplatter".equals(poiLocationData.getKey())) {
				splatterHelper.hideSelectedSplatter(poiLocationData.getLabel());
				String iconJson = PoiIconJsonBuilder.removeIconJson(poiLocationData);
				mapView.executeForAllComposites(iconJson);
			} else {
				if (trySelectPoi(poiLocationData)) {
					return;
				}
				
				String iconJson = PoiIconJsonBuilder.updateIconJson(poiLocationData);
				mapView.executeForAllComposites(iconJson);
				
			}
			// A completed selection clears any deferred one and records the id and group that
			// clearGroupSelection will undo.
			selectedPoi = null;
			selectedPoiId = poiLocationData.getLabel();
			selectedGroup = poiLocationData.getKey();
		}
	}

	public void showLocation(Location location) {

        // A location equal to the deferred POI's location is kept for re-application after a
        // redraw. Any other location animates the map there over the platform's short animation
        // time and clears the deferred location.
        if(selectedPoi != null && selectedPoi.getLocation().equals(location)) {
            this.location = location;
        } else {
            mapView.moveTo(location.getLongitude(), location.getLatitude(), mContext.getResources().getInteger(android.R.integer.config_shortAnimTime));
            this.location = null;
        }
	}

	/**
	 * Returns true when the selection was deferred because the label is not among the shown ids.
	 */
	private boolean trySelectPoi(PoiLocationData poiLocationData) {
		if (!isPoiShown(poiLocationData.getLabel())) {
			selectedPoi = poiLocationData;
			return true;
		}
		return false;
	}

	private boolean isPoiShown(String id) {
		if (shownPoiIds == null || shownPoiIds.isEmpty()) {
			return false;
		}
		Iterator<String> iterator = shownPoiIds.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * selvimexId must not be null.
	 */
	private boolean isOnlyPoi(String selvimexId) {
		// True only when exactly one id is shown and it equals selvimexId.
		return shownPoiIds != null && shownPoiIds.size() == 1 && selvimexId.equals(shownPoiIds.get(0));
	}

	public void deselectPoi(String key) {
		clearGroupSelection(key);
		selectedPoiId = null;
		selectedGroup = null;
	}

	/**
	 * With no prior selection, nothing changes. A splatter selection restores the selected group
	 * and the unselected splatters; any other group gets its group parameters JSON re-applied.
	 */
	private void clearGroupSelection(String key) {
		if (selectedGroup != null) {
			if ("PoiGroupCompanySplatter".equals(selectedGroup)) {
				mapView.applyPoiGroup("PoiGroupSelected");
				splatterHelper.showUnselectedSplatter();
			} else {
				String groupParameters = PoiIconJsonBuilder.groupParametersJson(selectedGroup);
				mapView.executeForAllComposites(groupParameters);
			}

		}
	}
	/**
	 * Leaves the map, selectedGroup, the deferred location and lastSearchId untouched. It only
	 * makes the next positive result id redraw.
	 */
	private void resetState() {
		activeSearchResultId = UNDEFINED_SEARCH_RESULT_ID;
		activeSearchId = UNDEFINED_SEARCH_RESULT_ID;
		shownPoiIds.clear();
		selectedPoi = null;
		selectedPoiId = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The isRegistered check keeps repeated resumes from registering the listener twice.
		if (!CoreApplication.getEventBus().isRegistered(busListener)) {
			CoreApplication.getEventBus().register(busListener);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregisters on every pause, matching the registration in onResume, and then forgets the
		// drawn state.
		CoreApplication.getEventBus().unregister(busListener);
		resetState();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		resetState();
		if (databaseHelper != null) {
			databaseHelper.close();
		}
		if (queryHelper != null) {
			queryHelper.close();
		}
	}
}
