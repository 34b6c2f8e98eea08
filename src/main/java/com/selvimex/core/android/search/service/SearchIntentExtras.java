/*
 * Stores and reads the search parameters that travel as extras on an Intent, with static put and
 * get methods per key, so the code that starts a search and the service that runs it share the
 * same key strings. No state is kept in the class; every value lives in the Intent passed in. Each
 * getter supplies its own default when the extra is absent: booleans fall back to true or false
 * depending on the key, ints to 0, and strings and parcelables to null. Several getters check for
 * a null Intent and most do not, so callers must pass a real Intent to those.
 */
package com.selvimex.core.android.search.service;

import android.content.Intent;
import android.location.Location;

import com.selvimex.core.android.location.BoundingBox;
import com.selvimex.core.android.search.adapter.SortType;
import com.selvimex.core.android.util.StringHelper;

public class SearchIntentExtras {

    /**
     * Kept private, so the phase and the page size can only be written and read through the typed
     * methods below, which keep the stored form and the parsing in step.
     */
    private static final String PHASE_VALUE_KEY =
            "com.selvimex.core.android.search.service.SearchParameters.PHASE_VALUE_KEY";
    private static final String NUMBER_OF_ITEMS_PER_PAGE_KEY =
            "com.selvimex.core.android.search.service.NUMBER_OF_ITEMS_PER_PAGE_KEY";
    public static final String SEARCH_PHRASE_KEY = "com.selvimex.core.android.search.service.SEARCH_PHRASE_KEY";
    public static final String SEARCH_WORD_KEY = "com.selvimex.core.android.search.service.SEARCH_WORD_KEY";
    public static final String RELEVANCE_LEVEL_KEY = "com.selvimex.core.android.search.service.RELEVANCE_LEVEL_KEY";
    public static final String SELVIMEX_ID_KEY = "com.selvimex.core.android.search.service.SELVIMEX_ID_KEY";
    public static final String GEO_AREA_KEY = "com.selvimex.core.android.search.service.GEO_AREA_KEY";
    public static final String PAGE_COUNT_KEY = "com.selvimex.core.android.search.service.PAGE_COUNT_KEY";
    public static final String LOCATION_KEY = "com.selvimex.core.android.search.service.LOCATION_KEY";
    public static final String YP_TYPE_KEY = "com.selvimex.core.android.search.service.YP_TYPE_KEY";
    public static final String AUTO_EXPAND_KEY =
            "com.selvimex.core.android.search.service.SearchParameters.AUTO_EXPAND_KEY";
    public static final String ZOOM_LEVEL_KEY =
            "com.selvimex.core.android.search.service.SearchParameters.ZOOM_LEVEL_KEY";
    /**
     * Unlike the literal keys, this one is built from the class's fully qualified name when the
     * class loads, so moving or renaming the class changes the key, and Intents written under the
     * old key would no longer be found.
     */
    public static final String BBOX_KEY = SearchIntentExtras.class.getName() + ".BBOX";
    public static final String VIEWPX_KEY = "com.selvimex.core.android.search.service.SearchParameters.VIEWPX_KEY";
    public static final String ZOOM_TO_BOUNDING_BOX_KEY =
            "com.selvimex.core.android.search.service.SearchParameters.ZOOM_TO_BOUNDING_BOX_KEY";
    public static final String INITIAL_SEARCH = "com.selvimex.core.android.search.service.SearchParameters.INITIAL_SEARCH";
    public static final String DIFFERENT_SEARCH_PHRASE =
            "com.selvimex.core.android.search.service.SearchParameters.DIFFERENT_SEARCH_PHRASE";
    public static final String SEARCH_RESULT_ID = "com.selvimex.core.android.search.service.SearchResultId";
    public static final String MAP_SEARCH_KEY = "com.selvimex.core.android.search.service.MAP_SEARCH_KEY";
    public static final String WEBSHOP_SEARCH_KEY = "com.selvimex.core.android.search.service.WEBSHOP_SEARCH_KEY";
    public static final String HEADING_CODE_KEY = "com.selvimex.core.android.search.service.HEADING_CODE_KEY";
    public static final String OTF_ID_KEY = "com.selvimex.core.android.search.service.SearchParameters.OTF_ID_KEY";
    public static final String SORT_ORDER = "com.selvimex.core.android.search.service.SearchParameters.SORT_ORDER";
    public static final String USE_LOCAL_SORT_FALLBACK = "com.selvimex.core.android.search.service.USE_LOCAL_SORT_FALLBACK";
    public static final String MAP_CENTER_KEY = "com.selvimex.core.android.search.service.SearchParameters.MAP_CENTER_KEY";

    /**
     * Stores the constant's name as a plain string rather than the enum itself; getSearchPhase
     * turns it back with valueOf, so renaming a SearchPhase constant breaks Intents already built
     * with the old name. A null phase throws here.
     */
    public static void putSearchPhase(Intent intent, SearchPhase phase) {
        intent.putExtra(PHASE_VALUE_KEY, phase.name());
    }

    /**
     * A missing or blank extra yields FIRST, while a non-blank string that matches no constant,
     * such as "SECOND", makes valueOf throw IllegalArgumentException.
     */
    public static SearchPhase getSearchPhase(Intent intent) {
        String searchPhaseName = intent.getStringExtra(PHASE_VALUE_KEY);

        return !StringHelper.isBlank(searchPhaseName) ? SearchPhase.valueOf(searchPhaseName) : SearchPhase.FIRST;
    }

    public static void putAutoExpand(Intent intent, boolean autoExpand) {
        intent.putExtra(AUTO_EXPAND_KEY, autoExpand);
    }

    /**
     * An absent extra counts as true, so an Intent that never had putAutoExpand called on it reads
     * as auto-expand enabled.
     */
    public static boolean getAutoExpand(Intent intent) {
        return intent.getBooleanExtra(AUTO_EXPAND_KEY, true);
    }

    public static void putZoomLevel(Intent intent, int zoomLevel) {
        intent.putExtra(ZOOM_LEVEL_KEY, zoomLevel);
    }

    /**
     * Returns 0 when unset, which cannot be told apart from a zoom level of 0 that was stored on
     * purpose; the page size, page count, type and OTF id getters behave the same way.
     */
    public static int getZoomLevel(Intent intent) {
        return intent.getIntExtra(ZOOM_LEVEL_KEY, 0);
    }

    public static void putGeoArea(Intent intent, String geoArea) {
        intent.putExtra(GEO_AREA_KEY, geoArea);
    }

    /**
     * Drops the key entirely, so getGeoArea on the same Intent then returns null.
     */
    public static void removeGeoArea(Intent intent) {
        intent.removeExtra(GEO_AREA_KEY);
    }

    public static String getGeoArea(Intent intent) {
        return intent.getStringExtra(GEO_AREA_KEY);
    }

    public static void putSearchPhrase(Intent intent, String searchPhrase) {
        intent.putExtra(SEARCH_PHRASE_KEY, searchPhrase);
    }

    public static String getSearchPhrase(Intent intent) {
        return intent.getStringExtra(SEARCH_PHRASE_KEY);
    }

    public static void putSearchWord(Intent intent, String searchWord) {
        intent.putExtra(SEARCH_WORD_KEY, searchWord);
    }

    public static void putRelevanceLevel(Intent intent, String relevanceLevel) {
        intent.putExtra(RELEVANCE_LEVEL_KEY, relevanceLevel);
    }

    public static String getRelevanceLevel(Intent intent) {
        return intent.getStringExtra(RELEVANCE_LEVEL_KEY);
    }

    public static void putSelvimexId(Intent intent, String enisoId) {
        intent.putExtra(SELVIMEX_ID_KEY, enisoId);
    }

    public static String getSelvimexId(Intent intent) {
        return intent.getStringExtra(SELVIMEX_ID_KEY);
    }

    public static void putItemsPerPage(Intent intent, int numberOfItems) {
        intent.putExtra(NUMBER_OF_ITEMS_PER_PAGE_KEY, numberOfItems);
    }

    public static int getItemsPerPage(Intent intent) {
        return intent.getIntExtra(NUMBER_OF_ITEMS_PER_PAGE_KEY, 0);
    }

    public static void putPageCount(Intent intent, int pageCount) {
        intent.putExtra(PAGE_COUNT_KEY, pageCount);
    }

    public static int getPageCount(Intent intent) {
        return intent.getIntExtra(PAGE_COUNT_KEY, 0);
    }

    public static void putLocation(Intent intent, Location location) {
        intent.putExtra(LOCATION_KEY, location);
    }

    /**
     * Reads the Location back as a Parcelable and returns null when none was stored; the Intent
     * itself must not be null here.
     */
    public static Location getLocation(Intent intent) {
        return intent.getParcelableExtra(LOCATION_KEY);
    }

    public static void putYpType(Intent intent, int type) {
        intent.putExtra(YP_TYPE_KEY, type);
    }

    public static int getYpType(Intent intent) {
        return intent.getIntExtra(YP_TYPE_KEY, 0);
    }

    /**
     * The box is flattened to a double array by BoundingBox.toArray and rebuilt by
     * BoundingBox.fromArray in getBoundingBox, so those two must agree on element order. A null
     * box throws here because toArray is called on it.
     */
    public static void putBoundingBox(Intent intent, BoundingBox boundingBox) {
        intent.putExtra(BBOX_KEY, boundingBox.toArray());
    }

    public static BoundingBox getBoundingBox(Intent intent) {
        // A null Intent returns null at once; otherwise the raw array, which is null when the key
        // is missing, is handed to fromArray.
        return intent == null ? null : BoundingBox.fromArray(intent.getDoubleArrayExtra(BBOX_KEY));
    }

    public static void putViewPx(Intent intent, int[] viewPx) {
        intent.putExtra(VIEWPX_KEY, viewPx);
    }

    public static void putZoomToBoundingBox(Intent intent, boolean shouldZoomToBoundingBox) {
        intent.putExtra(ZOOM_TO_BOUNDING_BOX_KEY, shouldZoomToBoundingBox);
    }

    /**
     * Defaults to true, like the auto-expand and initial-search flags, so the flag reads true
     * unless false was stored explicitly.
     */
    public static boolean getZoomToBoundingBox(Intent intent) {
        return intent.getBooleanExtra(ZOOM_TO_BOUNDING_BOX_KEY, true);
    }

    public static void putInitialSearch(Intent intent, boolean isInitialSearch) {
        intent.putExtra(INITIAL_SEARCH, isInitialSearch);
    }

    public static boolean getInitialSearch(Intent intent) {
        return intent.getBooleanExtra(INITIAL_SEARCH, true);
    }

    public static void putDifferentSearchPhrase(Intent intent, boolean isDifferentPhrase) {
        intent.putExtra(DIFFERENT_SEARCH_PHRASE, isDifferentPhrase);
    }

    /**
     * Reads a long and returns 0 when unset; the value must be stored as a long, as
     * putSearchResultId does, because Android's typed getters return the default instead of
     * converting an int extra.
     */
    public static long getSearchResultId(Intent intent) {
        return intent.getLongExtra(SEARCH_RESULT_ID, 0);
    }
    
    public static void putSearchResultId(Intent intent, long searchResultId) {
        intent.putExtra(SEARCH_RESULT_ID, searchResultId);
    }

    /**
     * After removal, getSearchResultId on the same Intent returns 0 again.
     */
    public static void removeSearchResultId(Intent intent) {
        intent.removeExtra(SEARCH_RESULT_ID);
    }

    public static void putMapSearch(Intent intent, boolean isMapSearch) {
        intent.putExtra(MAP_SEARCH_KEY, isMapSearch);
    }

    /**
     * Defaults to false, the opposite of the auto-expand and zoom flags, so a plain Intent does
     * not read as a map search.
     */
    public static boolean isMapSearch(Intent intent) {
        return intent.getBooleanExtra(MAP_SEARCH_KEY, false);
    }

    public static void putWebshopSearch(Intent intent, boolean isWebshopSearch) {
        intent.putExtra(WEBSHOP_SEARCH_KEY, isWebshopSearch);
    }

    public static boolean isWebshopSearch(Intent intent) {
        return intent.getBooleanExtra(WEBSHOP_SEARCH_KEY, false);
    }

    public static String getHeadingCode(Intent intent) {
        return intent.getStringExtra(HEADING_CODE_KEY);
    }

    public static void putOtfId(Intent intent, int otfId) {
        intent.putExtra(OTF_ID_KEY, otfId);
    }

    public static int getOtfId(Intent intent) {
        return intent.getIntExtra(OTF_ID_KEY, 0);
    }

    /**
     * Written and read as a Serializable extra; getSortOrder casts it back and returns null when
     * nothing was stored.
     */
    public static void putSortOrder(Intent intent, SortType sortType) {
        intent.putExtra(SORT_ORDER, sortType);
    }

    public static SortType getSortOrder(Intent intent) {
        return (SortType) intent.getSerializableExtra(SORT_ORDER);
    }

    public static void putUseLocalSortFallback(Intent intent, boolean useLocalSorting) {
        intent.putExtra(USE_LOCAL_SORT_FALLBACK, useLocalSorting);
    }

    /**
     * A null Intent and a missing extra both give false.
     */
    public static boolean useLocalSortFallback(Intent intent) {
        return intent != null ? intent.getBooleanExtra(USE_LOCAL_SORT_FALLBACK, false) : false;
    }

    public static void putMapCenter(Intent intent, Location mapCenter) {
        intent.putExtra(MAP_CENTER_KEY, mapCenter);
    }

    /**
     * A null Intent gives null here instead of throwing, unlike getLocation.
     */
    public static Location getMapCenter(Intent intent) {
        return intent != null ? (Location) intent.getParcelableExtra(MAP_CENTER_KEY) : null;
    }
}
